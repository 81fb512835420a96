/*
 * Home-screen card for the hangover test result. It switches between a no-data layout and a result
 * layout with a colored level badge and a row of five hearts. setHangoverLevel is the single entry
 * point: an empty or null string selects the no-data look. Any other string is shown as the level
 * text and passed to HangoverTools, which gives its color and heart count. initUI calls it with
 * null, so the card opens in the no-data state.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.unit.HangoverTools;
import com.norribex.recycler.RecyclerViewType;

/**
 * 宿醉检测结果
 */

public class MainHangoverTestView extends MainBaseView {


    private TextView tv_type;    // 名称
    private ImageView iv_bottom_type;  // 名称右侧的图标

    private View level_view;    // 等级外边框
    private CircleColorView level_background;    // 等级背景
    private TextView tv_level;  // 等级
    private LinearLayout heartGroup;    // 等级爱心显示区域

    private View noData_layout;         // 没有数据
    private TextView tv_nodata_hint;    // 没有数据的提示
    private ImageView iv_nodata_bottom; // 没有数据的提示底部图片
    private ImageView iv_bg;            // 背景动态切换
    private View view_data;             // 有数据的情况



    public MainHangoverTestView(Context context) {
        super(context);
    }

    public MainHangoverTestView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MainHangoverTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Edit;
    }

    @Override
    protected void initUI(View view) {
        tv_type = (TextView) findViewById(R.id.tv_type);
        iv_bottom_type = (ImageView) findViewById(R.id.iv_bottom_type);

        // The title and icon image are set once here. The icon's visibility still follows the data
        // state in setHangoverLevel.
        tv_type.setText(getResources().getString(R.string.hangoverTestTitle));
        iv_bottom_type.setImageResource(R.mipmap.icon_hangover);

        level_view = findViewById(R.id.level_view);
        level_background = (CircleColorView) findViewById(R.id.level_background);
        tv_level = (TextView) findViewById(R.id.tv_level);
        heartGroup = (LinearLayout) findViewById(R.id.heartGroup);

        noData_layout = findViewById(R.id.noData_layout);
        tv_nodata_hint = (TextView) findViewById(R.id.tv_nodata_hint);
        iv_nodata_bottom = (ImageView) findViewById(R.id.iv_nodata_bottom);
        view_data = findViewById(R.id.view_data);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        setHangoverLevel(null);
    }

    @Override
    protected int loadLayout() {
        return R.layout.main_hangover_layout;
    }

    public void setHangoverLevel(String levelString) {
        if (TextUtils.isEmpty(levelString)) { // 没有宿醉检测数据
            view_data.setVisibility(GONE);
            noData_layout.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE, so the badge still reserves its space while hidden.
            level_view.setVisibility(INVISIBLE);
            iv_bottom_type.setVisibility(GONE);
            iv_bg.setBackgroundResource(R.mipmap.ic_home_hangover_test_bg);
        } else {
            view_data.setVisibility(VISIBLE);
            noData_layout.setVisibility(GONE);
            level_view.setVisibility(VISIBLE);
            iv_bottom_type.setVisibility(VISIBLE);
            tv_level.setText(levelString); // 等级文字内容
            // The same level string drives both the badge color here and, in setLevelHeart, the
            // number of filled hearts.
            level_background.setFillColor(HangoverTools.getLevelColor(levelString)); // 等级颜色
            //设置背景颜色
            iv_bg.setBackgroundResource(R.mipmap.ic_home_hangover_test_bg2);
        }
        // Runs in both branches, so the heart row is rebuilt even for empty input. It uses
        // whatever count HangoverTools.getLevel returns for that input.
        setLevelHeart(levelString);
    }

    /**
     * 设置等级
     *
     * @param levelString 评定等级
     */
    private void setLevelHeart(String levelString) {
        // Clears the previous hearts so repeated calls don't add a second row.
        heartGroup.removeAllViews();
        // 获取对应等级
        int level = HangoverTools.getLevel(levelString);
        // 爱心长度
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getContext());
            // Each heart is a square whose sides are hangoverLevelHeartWidth, with a right margin
            // of hangoverLevelHeartMargin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (getContext().getResources().getDimension(R.dimen.hangoverLevelHeartWidth)), (int) (getContext().getResources().getDimension(R.dimen.hangoverLevelHeartWidth)));
            params.rightMargin = (int) (getContext().getResources().getDimension(R.dimen.hangoverLevelHeartMargin));
            imageView.setLayoutParams(params);
            // Hearts before the level index are red and the rest are outlined. A level of 3 gives
            // three red and two outlined hearts; 0 or less gives no red ones, and 5 or more makes
            // all five red.
            imageView.setImageResource(i < level ? R.mipmap.icon_heart_red : R.mipmap.icon_heart_stroke);
            heartGroup.addView(imageView);
        }
    }
}
