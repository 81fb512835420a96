/*
 * Bottom popup with a TimePicker for choosing an hour and minute. The constructor restyles the
 * picker once. It hides one child view inside nested groups, then uses reflection on
 * NumberPicker's private fields to replace the selection divider drawable and height of the hour
 * picker, the minute picker and one further NumberPicker. showPop presets the time from a
 * ClockTime and stores the callback. OK reports the picker's current hour and minute, and both
 * buttons close the window.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.norribex.health.R;
import com.norribex.health.obj.ClockTime;

import java.lang.reflect.Field;

public class TimePickerPop extends BottomBasePopWindow implements View.OnClickListener {
    private TimePicker timePicker;

    private TextView tv_title;
    private String title;
    private OKCallback okCallback;

    private ClockTime clockTime;

    public TimePickerPop(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        timePicker = view.findViewById(R.id.timePicker);
        tv_title = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        initTimePicker();
    }

    private void initTimePicker() {
        // Blocks focus for the child NumberPickers, so their values cannot be typed in through an
        // edit field.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        //获取时间选择器的所有子对象
        ViewGroup timePickerGroup = (ViewGroup)timePicker.getChildAt(0);
        NumberPicker pickerChild = null;
        // Only direct children of the picker's first child are scanned. If several of them are
        // NumberPickers, pickerChild ends up as the last one.
        for (int j = 0; j < timePickerGroup.getChildCount(); j++) {
            //遍历时间选择器的所有子对象,如果有numberPicker,记录下来
            if (timePickerGroup.getChildAt(j) instanceof NumberPicker) {
                pickerChild = (NumberPicker) timePickerGroup.getChildAt(j);
            } else if (timePickerGroup.getChildAt(j) instanceof ViewGroup) {
                //如果时间选择器的子对象为ViewGroup，隐藏其下标为1的子视图
                ViewGroup childAt = (ViewGroup) timePickerGroup.getChildAt(j);
                childAt.getChildAt(1).setVisibility(View.GONE);
            }
        }

        Resources system = Resources.getSystem();
        // The hour and minute pickers are found at runtime by the platform's own view id names.
        int hourNumberPickerId = system.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = system.getIdentifier("minute", "id", "android");
        NumberPicker hourNumberPicker = timePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = timePicker.findViewById(minuteNumberPickerId);
        //通过反射修改NumberPicker分割线的颜色和高度
        for (Field field : NumberPicker.class.getDeclaredFields()) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.clockLine));
                try {
                    field.set(hourNumberPicker, colorDrawable);
                    field.set(minuteNumberPicker, colorDrawable);
                    field.set(pickerChild, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (field.getName().equals("mSelectionDividerHeight")) {
                field.setAccessible(true);
                try {
                    // The divider height field holds pixels, so this sets a 2px line.
                    field.set(hourNumberPicker, 2);
                    field.set(minuteNumberPicker, 2);
                    field.set(pickerChild, 2);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();

                }
                break;
            }
            timePicker.invalidate();
        }
    }

    public void showPop(View view, String title, ClockTime clockTime, OKCallback okCallback) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        this.okCallback = okCallback;
        this.title = title;
        this.clockTime = clockTime;
        if (tv_title != null) {
            tv_title.setText(title);
        }
        // Without a ClockTime, the picker keeps the time it already shows.
        if (timePicker != null && clockTime != null) {
            timePicker.setCurrentHour(clockTime.getHour());
            timePicker.setCurrentMinute(clockTime.getMinute());
        }
    }

    @Override
    public int setContentView() {
        return R.layout.pop_timepicker_layout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                if (okCallback != null) {
                    // Values are read when OK is pressed, so any scrolling since showPop is
                    // included. The hour is the 0-23 value the picker holds.
                    int hour = timePicker.getCurrentHour();
                    int minute = timePicker.getCurrentMinute();
                    okCallback.okClick(hour, minute);
                }
                dismiss();
                break;
        }
    }

    public interface OKCallback {
        void okClick(int hour, int minute);
    }
}
