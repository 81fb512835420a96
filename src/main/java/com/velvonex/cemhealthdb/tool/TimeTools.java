/*
 * Computes day boundaries with Calendar in the device's default time zone: a calendar day from
 * midnight to its last millisecond, and a sleep window from 20:00 of the previous day to 20:00 of
 * the given day. Only the calendar day of the input counts, because each method first resets it to
 * midnight.
 */
package com.velvonex.cemhealthdb.tool;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期的时间范围。睡眠按作息日算：前一天 20:00 到当天 20:00，
 * 与睡眠日期按 4 小时偏移（20:00 以后算第二天）一致。
 */
public class TimeTools {

    private static final int SLEEP_DAY_HOUR = 20;

    /**
     * 当天开始 00:00:00.000
     */
    public static Date getStartTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 当天结束 23:59:59.999
     */
    public static Date getEndTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * 睡眠开始：前一天 20:00
     */
    public static Date getSleepStartTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getStartTime(date));
        // Calendar.add rolls across month and year ends, so the first day of a month steps back to
        // the last day of the previous month.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        cal.set(Calendar.HOUR_OF_DAY, SLEEP_DAY_HOUR);
        return cal.getTime();
    }

    /**
     * 睡眠结束：当天 20:00（不含）
     */
    public static Date getSleepEndTime(Date date) {
        Calendar cal = Calendar.getInstance();
        // For any time on a day D, the window ends at D 20:00, even when the input is later than
        // that.
        cal.setTime(getStartTime(date));
        cal.set(Calendar.HOUR_OF_DAY, SLEEP_DAY_HOUR);
        return cal.getTime();
    }
}
