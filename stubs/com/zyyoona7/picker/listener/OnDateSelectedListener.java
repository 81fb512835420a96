/*
 * Stand-in for zyyoona7 WheelPicker's OnDateSelectedListener (not served here).
 */
package com.zyyoona7.picker.listener;

import com.zyyoona7.picker.base.BaseDatePickerView;

import java.util.Date;

public interface OnDateSelectedListener {
    /** month is 1..12. */
    void onDateSelected(BaseDatePickerView datePickerView, int year, int month, int day, Date date);
}
