package com.velvonex.cemhealthble.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the SDK's log files and messages, and the default start of a device sync.
 */
public class TimeTools {
    /**
     * Days of records the watch keeps; a first sync reaches back this far.
     */
    private static final int DEV_KEEP_DAYS = 7;

    public static String Date2YMD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String Date2YMDHMS(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    public static String Date2HMS(Date date) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(date == null ? new Date() : date);
    }

    /**
     * Midnight DEV_KEEP_DAYS days before the given end: the oldest data a sync can ask for.
     */
    public static Date getDevFirstTime(Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate == null ? new Date() : endDate);
        calendar.add(Calendar.DAY_OF_MONTH, -DEV_KEEP_DAYS);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Sleep is recorded from the evening before: 20:00 of the previous day.
     */
    public static Date getDevSleepTime(Date startDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate == null ? new Date() : startDate);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
