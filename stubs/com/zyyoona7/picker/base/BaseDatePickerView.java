/*
 * Stand-in for zyyoona7 WheelPicker's BaseDatePickerView (com.zyyoona7.picker.base, not served
 * here): year, month and day wheels side by side, kept to a min/max date; each change is
 * reported as a date.
 */
package com.zyyoona7.picker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BaseDatePickerView extends LinearLayout {
    protected final YearWheelView yearWv;
    protected final MonthWheelView monthWv;
    protected final DayWheelView dayWv;
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private int year, month, day;
    private OnDateSelectedListener listener;

    public BaseDatePickerView(Context context) {
        this(context, null);
    }

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWv = new YearWheelView(context);
        monthWv = new MonthWheelView(context);
        dayWv = new DayWheelView(context);
        for (WheelView<Integer> wheel : wheels()) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheel.setOnItemSelectedListener((wheelView, data, position) -> {
                year = yearWv.getSelectedItemData();
                month = monthWv.getSelectedItemData();
                day = dayWv.getSelectedItemData();
                update();
                if (listener != null) listener.onDateSelected(this, year, month, day, getSelectedCalendarDate());
            });
        }
        min.set(1900, Calendar.JANUARY, 1);
        max.set(2100, Calendar.DECEMBER, 31);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        update();
    }

    protected List<WheelView<Integer>> wheels() {
        List<WheelView<Integer>> wheels = new ArrayList<>();
        wheels.add(yearWv);
        wheels.add(monthWv);
        wheels.add(dayWv);
        return wheels;
    }

    /** Clamps the date to [min, max] and rebuilds the wheels' ranges. */
    private void update() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, 0, 1);
        int maxDay = monthDays(year, month);
        date.set(year, month - 1, Math.min(Math.max(day, 1), maxDay));
        if (date.before(min)) date.setTime(min.getTime());
        if (date.after(max)) date.setTime(max.getTime());
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH) + 1;
        day = date.get(Calendar.DAY_OF_MONTH);
        fill(yearWv, min.get(Calendar.YEAR), max.get(Calendar.YEAR), year);
        int fromMonth = year == min.get(Calendar.YEAR) ? min.get(Calendar.MONTH) + 1 : 1;
        int toMonth = year == max.get(Calendar.YEAR) ? max.get(Calendar.MONTH) + 1 : 12;
        fill(monthWv, fromMonth, toMonth, month);
        int fromDay = year == min.get(Calendar.YEAR) && month == min.get(Calendar.MONTH) + 1 ? min.get(Calendar.DAY_OF_MONTH) : 1;
        int toDay = year == max.get(Calendar.YEAR) && month == max.get(Calendar.MONTH) + 1 ? max.get(Calendar.DAY_OF_MONTH) : monthDays(year, month);
        fill(dayWv, fromDay, toDay, day);
    }

    private static int monthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static void fill(WheelView<Integer> wheel, int from, int to, int selected) {
        List<Integer> values = new ArrayList<>();
        for (int i = from; i <= to; i++) values.add(i);
        wheel.setData(values);
        wheel.setSelectedItemPosition(selected - from);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setMinDate(Date date) {
        min.setTime(date);
        update();
    }

    public void setMaxDate(Date date) {
        max.setTime(date);
        update();
    }

    public void setSelectedYear(int year) {
        this.year = year;
        update();
    }

    /** 1..12 */
    public void setSelectedMonth(int month) {
        this.month = month;
        update();
    }

    public void setSelectedDay(int day) {
        this.day = day;
        update();
    }

    public int getSelectedYear() {
        return year;
    }

    public int getSelectedMonth() {
        return month;
    }

    public int getSelectedDay() {
        return day;
    }

    /** "yyyy-MM-dd" */
    public String getSelectedDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public Date getSelectedCalendarDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }
}
