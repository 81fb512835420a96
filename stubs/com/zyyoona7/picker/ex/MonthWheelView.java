/*
 * Stand-in for zyyoona7 WheelPicker's MonthWheelView (com.zyyoona7.picker.ex, not served here):
 * the month wheel of DatePickerView.
 */
package com.zyyoona7.picker.ex;

import android.content.Context;

import com.zyyoona7.wheel.WheelView;

public class MonthWheelView extends WheelView<Integer> {
    public MonthWheelView(Context context) {
        super(context);
    }
}
