/*
 * Applies a fixed look to wheel picker widgets for options and dates. The standard style shows
 * dividers. The _Forslzqdata style hides them and instead draws a colored rectangle behind the
 * selected row, using the physiological colors. Both date picker styles cap selection at the
 * moment of setup.
 */
package com.norribex.health.help;

import android.content.Context;
import android.util.TypedValue;

import com.norribex.health.R;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.OptionsPickerView;

import java.util.Date;

public class PickerUtils {
    public static void initOptionsView(Context context, OptionsPickerView optionsView) {
        // Shows five rows at a time and draws a highlight behind the selected row.
        optionsView.setVisibleItems(5);
        optionsView.setSelectedItemTextColorRes(R.color.selectPickerColor);
        optionsView.setResetSelectedPosition(true);
        optionsView.setDrawSelectedRect(true);
        optionsView.setNormalItemTextColorRes(R.color.unSelectPickerColor);
        optionsView.setShowDivider(true);
        // getDimension already returns pixels, and here the flag is false, unlike the raw 20
        // passed with true by the other methods.
        optionsView.setTextSize(context.getResources().getDimension(R.dimen.optionSize), false);
        optionsView.setDividerType(0);
        optionsView.setDividerColorRes(R.color.line_color);
        optionsView.setDividerPaddingForWrap(15, true);
        optionsView.setLineSpacing(15, true);
        optionsView.setCurved(false);
    }

    public static void initDataPickerView(Context context, DatePickerView datePickerView) {
        datePickerView.setTextSize(20, true);
        // Label size is given explicitly in sp through TypedValue.
        datePickerView.setLabelTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        datePickerView.setLabelTextColor(context.getResources().getColor(R.color.selectPickerColor));
        datePickerView.setShowLabel(true);
        // The cap is the time of this call, so a picker left open past midnight still cannot
        // select the new day.
        datePickerView.setMaxDate(new Date());
        datePickerView.setTextBoundaryMargin(16, true);
        datePickerView.setSelectedItemTextColor(context.getResources().getColor(R.color.selectPickerColor));
        datePickerView.setShowDivider(true);
        datePickerView.setDividerType(0);
        datePickerView.setDividerColorRes(R.color.grey_line_color);
        datePickerView.setNormalItemTextColorRes(R.color.unSelectPickerColor);
        datePickerView.setDividerPaddingForWrap(15, true);
        datePickerView.setLineSpacing(10, true);
    }

    /**
     * Hides the divider and makes it transparent, relying on the selected-row rectangle color to
     * mark the choice.
     */
    public static void initOptionsView_Forslzqdata(Context context, OptionsPickerView optionsView) {
        optionsView.setVisibleItems(5);
        optionsView.setSelectedItemTextColorRes(R.color.physiological_bg);
        optionsView.setResetSelectedPosition(true);
        optionsView.setDrawSelectedRect(true);
        optionsView.setSelectedRectColor(context.getResources().getColor(R.color.physiological_selectbg));
        optionsView.setNormalItemTextColorRes(R.color.physiological_unselect_bg);
        optionsView.setShowDivider(false);
        optionsView.setTextSize(20, true);
        optionsView.setDividerType(0);
        optionsView.setDividerColorRes(R.color.transparent);
        optionsView.setDividerPaddingForWrap(15, true);
        optionsView.setLineSpacing(15, true);
        optionsView.setCurved(false);
    }

    /**
     * Labels are hidden here, and the selected row is marked with the same rectangle color as the
     * options variant.
     */
    public static void initDataPickerView_Forslzqdata(Context context, DatePickerView datePickerView) {
        datePickerView.setVisibleItems(5);
        datePickerView.setTextSize(20, true);
        datePickerView.setLabelTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        datePickerView.setLabelTextColor(context.getResources().getColor(R.color.physiological_bg));
        datePickerView.setShowLabel(false);
        datePickerView.setMaxDate(new Date());
        datePickerView.setTextBoundaryMargin(20, true);
        datePickerView.setSelectedItemTextColor(context.getResources().getColor(R.color.physiological_bg));
        datePickerView.setShowDivider(false);
        datePickerView.setDividerType(0);
        datePickerView.setDividerColorRes(R.color.transparent);
        datePickerView.setNormalItemTextColorRes(R.color.physiological_bg);
        datePickerView.setDividerPaddingForWrap(15, true);
        datePickerView.setLineSpacing(10, true);
        datePickerView.setDrawSelectedRect(true);
        datePickerView.setSelectedRectColor(context.getResources().getColor(R.color.physiological_selectbg));
    }
}
