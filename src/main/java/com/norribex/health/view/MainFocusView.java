/*
 * Home-screen card that shows the state of the user's followed contacts in two lines of text and a
 * small colored dot. Each public show method posts a Runnable to tv_focusCount, so it can be
 * called from any thread and the text changes on the UI thread. When several calls arrive, the one
 * posted last decides what is shown. initUI looks up the views, colors the dot and starts in the
 * no-contacts state, so the card has text before any data arrives.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.recycler.RecyclerViewType;

import java.util.Locale;

/**
 * 首页关注人页面
 */

public class MainFocusView extends MainBaseView {

    private TextView tv_focusCount; // 显示多少关注人的提示信息
    private TextView tv_focusSelf; // 显示自己信息
    private ImageView iv_nodata; // 无数据，被关注人显示到头像内部，有数据时显示箭头
    /**
     * Small round marker that acts as a message indicator. The show methods that take messageFlag
     * toggle it, and showNoFamily and showCount always hide it.
     */
    private CircleColorView pointColorView;

    public MainFocusView(Context context) {
        super(context);
    }

    public MainFocusView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MainFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;  // 设置首页为只读，没有编辑功能
    }

    @Override
    protected void initUI(View view) {
        // Only the top margin is set, to public_view_margin; left, right and bottom stay zero.
        setMargin(0,getDimension(R.dimen.public_view_margin),0,0);

        tv_focusCount = (TextView) findViewById(R.id.tv_focusCount);
        tv_focusSelf = (TextView) findViewById(R.id.tv_focusSelf);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        pointColorView = (CircleColorView) findViewById(R.id.pointColor);

        // The dot is filled with the menuHint color once here. Later calls change only its
        // visibility, never its color.
        pointColorView.setFillColor(getContext().getResources().getColor(R.color.menuHint));
        // Starts in the no-contacts state until a caller reports otherwise.
        showNoFamily();
    }

    @Override
    protected int loadLayout() {
        return R.layout.main_focus_layout;
    }

    /**
     * 没有关注人
     */
    public void showNoFamily() {
        tv_focusCount.post(new Runnable() {
            @Override
            public void run() {
                pointColorView.setVisibility(GONE);
                tv_focusCount.setText(R.string.focus_nodata_hint1);
                tv_focusSelf.setText(getContext().getString(R.string.focus_nodata_hint2));
            }
        });
    }

    /**
     * 有等待接受的人
     *
     * @param messageFlag 是否显示消息查询红点
     */
    public void showAccept(final boolean messageFlag) {
        tv_focusCount.post(new Runnable() {
            @Override
            public void run() {
                // GONE rather than INVISIBLE, so the dot takes no space when messageFlag is false.
                pointColorView.setVisibility(messageFlag ? VISIBLE : GONE);
                tv_focusCount.setText(R.string.focus_nodata_hint1);
                tv_focusSelf.setText(getContext().getString(R.string.focus_accept_hint));
            }
        });

    }

    /**
     * 有等待确认的关注人
     *
     * @param messageFlag
     */
    public void showWait(final boolean messageFlag) {
        tv_focusCount.post(new Runnable() {
            @Override
            public void run() {
                pointColorView.setVisibility(messageFlag ? VISIBLE : GONE);
                tv_focusCount.setText(R.string.focus_nodata_hint1);
                tv_focusSelf.setText(getContext().getString(R.string.focus_wait_hint));
            }
        });

    }

    /**
     * 有被关注的人需要提醒
     *
     * @param messageFlag
     */
    public void showRemind(final boolean messageFlag) {
        tv_focusCount.post(new Runnable() {
            @Override
            public void run() {
                pointColorView.setVisibility(messageFlag ? VISIBLE : GONE);
                tv_focusCount.setText(R.string.focus_nodata_hint1);
                tv_focusSelf.setText(getContext().getString(R.string.focus_remind_hint));
            }
        });

    }

    /**
     * 显示昨日数据的提示
     *
     * @param messageFlag
     */
    public void showYesterday(final boolean messageFlag) {
        tv_focusCount.post(new Runnable() {
            @Override
            public void run() {
                pointColorView.setVisibility(messageFlag ? VISIBLE : GONE);
                tv_focusCount.setText(R.string.focus_nodata_hint1);
                tv_focusSelf.setText(getContext().getString(R.string.focus_data_yesterday_hint));
            }
        });
    }

    /**
     * 显示关注人个数
     *
     * @param count
     */
    public void showCount(final int count) {
        tv_focusCount.post(new Runnable() {
            @Override
            public void run() {
                pointColorView.setVisibility(GONE);
                // Every state sets the first line to the same focus_nodata_hint1 string; only the
                // second line and the dot differ.
                tv_focusCount.setText(R.string.focus_nodata_hint1);
                // 俄文情况下的显示方式
                if (Locale.getDefault().getLanguage().equals("ru")) {
                    // Russian uses a different string for small counts. A count of 3, or 0, picks
                    // focus_count_hint4, while 7 picks focus_count_hint. Both strings receive
                    // count as the format argument.
                    tv_focusSelf.setText(count > 4 ? getContext().getString(R.string.focus_count_hint, count) : getContext().getString(R.string.focus_count_hint4, count));
                } else {
                    // Other languages use one format string for any count.
                    tv_focusSelf.setText(getContext().getString(R.string.focus_count_hint, count));
                }
            }
        });
    }

}
