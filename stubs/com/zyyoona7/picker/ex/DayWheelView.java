/*
 * Stand-in for zyyoona7 WheelPicker's DayWheelView (com.zyyoona7.picker.ex, not served here):
 * the day wheel of DatePickerView.
 */
package com.zyyoona7.picker.ex;

import android.content.Context;

import com.zyyoona7.wheel.WheelView;

public class DayWheelView extends WheelView<Integer> {
    public DayWheelView(Context context) {
        super(context);
    }
}
