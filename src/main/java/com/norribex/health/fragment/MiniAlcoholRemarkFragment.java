/*
 * Builds a colour legend for alcohol readings under ll_container. It has five rows, and each row
 * shows a coloured dot, the colour's name and a concentration range in mg/100ml. initUI fills the
 * list of colour, name and range entries in order from the lowest range to the highest, and
 * createRemarkList turns each entry into one row.
 */
package com.norribex.health.fragment;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.obj.RemarkInfo;
import com.norribex.health.unit.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MiniAlcoholRemarkFragment extends BaseFragment {

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_mini_alcohol_remark;
    }

    @Override
    protected void initUI() {
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_container);
        List<RemarkInfo> remarkInfoList = new ArrayList<>();
        // The ranges run on from one another, 0-6 through 70-500 mg/100ml, and the rows appear in
        // the order they are added here.
        RemarkInfo remarkInfo = new RemarkInfo(getResources().getColor(R.color.alcoholline0color), getString(R.string.blue), "0-6 mg/100ml");
        remarkInfoList.add(remarkInfo);
        remarkInfo = new RemarkInfo(getResources().getColor(R.color.alcoholline1color), getString(R.string.green), "6-12 mg/100ml");
        remarkInfoList.add(remarkInfo);
        remarkInfo = new RemarkInfo(getResources().getColor(R.color.alcoholline2color), getString(R.string.yellow), "12-18 mg/100ml");
        remarkInfoList.add(remarkInfo);
        remarkInfo = new RemarkInfo(getResources().getColor(R.color.alcoholline4color), getString(R.string.red), "18-70 mg/100ml");
        remarkInfoList.add(remarkInfo);
        remarkInfo = new RemarkInfo(getResources().getColor(R.color.alcoholline5color), getString(R.string.purple), "70-500 mg/100ml");
        remarkInfoList.add(remarkInfo);
        createRemarkList(remarkInfoList, llContainer);
    }

    /**
     * Each entry becomes one horizontal row, centred, with a 5dp top margin. Rows are added to the
     * container in list order, so an empty list adds nothing.
     */
    private void createRemarkList(List<RemarkInfo> remarkInfoList, LinearLayout llContainer) {
        for (int i = 0; i < remarkInfoList.size(); i++) {

            /**
             * 创建线性布局
             */
            LinearLayout linearLayout = new LinearLayout(getContext());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ScreenUtils.dp2px(getContext().getApplicationContext(), 5), 0, 0);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);

            //创建小圆点
            RemarkInfo remarkInfo = remarkInfoList.get(i);

            // Used as both width and height of the dot, so the oval drawable draws a circle 10dp
            // across.
            int radius = ScreenUtils.dp2px(getContext().getApplicationContext(), 10);

            View view = new View(getContext());
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(radius,
                    radius);
            view.setLayoutParams(viewLayoutParams);
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(remarkInfo.getColorInt());
            new Rect(0, 0, radius, radius);
            view.setBackground(drawable);

            //创建color
            ViewGroup.MarginLayoutParams textLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margin params are shared by the name and the range text, so each text gets a
            // 10dp gap on its left.
            textLayoutParams.setMargins(ScreenUtils.dp2px(getContext().getApplicationContext(), 10), 0, 0, 0);
            TextView tvColorName = new TextView(getContext());
            tvColorName.setTextSize(14);
            tvColorName.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvColorName.setText(remarkInfo.getColorName());
            tvColorName.setLayoutParams(textLayoutParams);

            //创建备注
            TextView tvRemarkInfo = new TextView(getContext());
            tvRemarkInfo.setTextSize(14);
            tvRemarkInfo.setTextColor(getResources().getColor(R.color.text_color_333333));
            tvRemarkInfo.setText(remarkInfo.getRemark());
            tvRemarkInfo.setLayoutParams(textLayoutParams);

            // Views are added in order dot, colour name, range, which is their left-to-right order
            // in the row.
            linearLayout.addView(view);
            linearLayout.addView(tvColorName);
            linearLayout.addView(tvRemarkInfo);

            llContainer.addView(linearLayout);
        }
    }


}
