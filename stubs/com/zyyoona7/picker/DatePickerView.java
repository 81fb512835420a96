/*
 * Stand-in for zyyoona7 WheelPicker's DatePickerView (com.zyyoona7.picker, not served here): the
 * date wheels with the look setters the app calls, in plain drawing.
 */
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;
import com.zyyoona7.wheel.WheelView;

public class DatePickerView extends BaseDatePickerView {

    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YearWheelView getYearWv() {
        return yearWv;
    }

    public MonthWheelView getMonthWv() {
        return monthWv;
    }

    public DayWheelView getDayWv() {
        return dayWv;
    }

    public void setVisibleItems(int visibleItems) {
        for (WheelView<Integer> wheel : wheels()) wheel.setVisibleItems(visibleItems);
    }

    public void setTextSize(int size, boolean isSp) {
        for (WheelView<Integer> wheel : wheels()) wheel.setTextSize(size, isSp);
    }

    public void setLineSpacing(int spacing, boolean isDp) {
        for (WheelView<Integer> wheel : wheels()) wheel.setLineSpacing(spacing, isDp);
    }

    /**
     * Pads each wheel's left and right sides rather than setting the library's margin between the
     * text and the wheel's edge.
     */
    public void setTextBoundaryMargin(int margin, boolean isDp) {
        int px = isDp ? Math.round(margin * getResources().getDisplayMetrics().density) : margin;
        for (WheelView<Integer> wheel : wheels()) wheel.setPadding(px, 0, px, 0);
    }

    public void setSelectedItemTextColor(int color) {
        for (WheelView<Integer> wheel : wheels()) wheel.setSelectedItemTextColor(color);
    }

    public void setNormalItemTextColorRes(int colorRes) {
        int color = getResources().getColor(colorRes);
        for (WheelView<Integer> wheel : wheels()) wheel.setNormalItemTextColor(color);
    }

    public void setDividerColorRes(int colorRes) {
        int color = getResources().getColor(colorRes);
        for (WheelView<Integer> wheel : wheels()) wheel.setDividerColor(color);
    }

    public void setShowDivider(boolean showDivider) {
        for (WheelView<Integer> wheel : wheels()) wheel.setShowDivider(showDivider);
    }

    /** Only the full-width divider is drawn. */
    public void setDividerType(int dividerType) {
    }

    /**
     * Does nothing here; the library uses it to pad the wrap-style divider.
     */
    public void setDividerPaddingForWrap(int padding, boolean isDp) {
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
        for (WheelView<Integer> wheel : wheels()) wheel.setDrawSelectedRect(drawSelectedRect);
    }

    public void setSelectedRectColor(int color) {
        for (WheelView<Integer> wheel : wheels()) wheel.setSelectedRectColor(color);
    }

    public void setResetSelectedPosition(boolean reset) {
        for (WheelView<Integer> wheel : wheels()) wheel.setResetSelectedPosition(reset);
    }

    /** Year, month and day labels are not drawn. */
    public void setShowLabel(boolean showLabel) {
    }

    /**
     * Ignored here, as is setLabelTextColor.
     */
    public void setLabelTextSize(int unit, int size) {
    }

    public void setLabelTextColor(int color) {
    }
}
