package com.norribex.health.mqtt.obj;

import com.norribex.health.unit.MyTimeUnit;

import java.util.Date;

/**
 * Date checks for the weather days; the same-day rule is the app's own (MyTimeUnit).
 */
public class TimeTools {
    public static boolean isSameDay(Date date1, Date date2) {
        return MyTimeUnit.getInstance().isSameDay(date1, date2);
    }
}
