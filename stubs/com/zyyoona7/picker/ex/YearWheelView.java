/*
 * Stand-in for zyyoona7 WheelPicker's YearWheelView (com.zyyoona7.picker.ex, not served here):
 * the year wheel of DatePickerView.
 */
package com.zyyoona7.picker.ex;

import android.content.Context;

import com.zyyoona7.wheel.WheelView;

public class YearWheelView extends WheelView<Integer> {
    public YearWheelView(Context context) {
        super(context);
    }
}
