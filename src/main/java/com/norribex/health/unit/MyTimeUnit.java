/*
 * Turns Date values into the short display strings used by charts and lists, and answers calendar
 * questions such as whether two dates fall on the same day. One lazily created instance holds four
 * SimpleDateFormat objects, built once in the default time zone and locale, and each formatting
 * method reuses one of them. Two chart helpers pick a pattern from an EnumTimeType, and the
 * parsers pull a year, month or day out of text. Date2Day snaps a moment to midnight and can move
 * late evenings to the next day.
 */
package com.norribex.health.unit;

import com.norribex.health.chart.EnumTimeType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 显示时间的格式化
 *
 */
public class MyTimeUnit {
    private static MyTimeUnit timeUnit;

    private String timeFormatDay = "yyyy-MM-dd";
    private String timeFormatMouth = "yyyy-MM";
    private String timeFormatHour = "HH:mm";
    private String timeFormatMouthDay = "MM/dd";

    /**
     * These formatters are created once with the instance and shared by every caller of the
     * formatting methods.
     */
    private SimpleDateFormat formatMouth = new SimpleDateFormat(timeFormatMouth);
    private SimpleDateFormat formatDay = new SimpleDateFormat(timeFormatDay);
    private SimpleDateFormat formatHour = new SimpleDateFormat(timeFormatHour);
    private SimpleDateFormat formatMouthDay = new SimpleDateFormat(timeFormatMouthDay);

    private MyTimeUnit() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static MyTimeUnit getInstance() {
        if (null == timeUnit) {
            timeUnit = new MyTimeUnit();
        }
        return timeUnit;
    }

    /**
     * 获取日期的时间
     * yyyy-MM-dd
     */
    public String getTimeDay(Date date) {
        return formatDay.format(date);
    }

    /**
     * 获取日期的时间
     * MM/dd
     */
    public String getMouthDay(Date date) {
        return formatMouthDay.format(date);
    }


    public boolean isNowDay(Date date) {
        return isNowDay(date, null);
    }

    /**
     * Builds two calendars, one for the date and one for the current moment, in the given zone or
     * in the default zone when zone is null. It then compares year, month and day of year. A null
     * date returns false instead of throwing.
     */
    public boolean isNowDay(Date date, TimeZone zone) {
        boolean ischeck = false;
        if (date != null) {
            Calendar dateCal = null;
            if (null != zone) {
                dateCal = Calendar.getInstance(zone);
            } else {
                dateCal = Calendar.getInstance();
            }
            dateCal.setTime(date);
            Calendar todayCal = null;
            if (null != zone) {
                todayCal = Calendar.getInstance(zone);
            } else {
                todayCal = Calendar.getInstance();
            }

            todayCal.setTime(new Date());


            int dateYear = dateCal.get(Calendar.YEAR);
            int dateMonth = dateCal.get(Calendar.MONTH);
            int dateDay = dateCal.get(Calendar.DAY_OF_YEAR);

            int todayYear = todayCal.get(Calendar.YEAR);
            int todayMonth = todayCal.get(Calendar.MONTH);
            int todayDay = todayCal.get(Calendar.DAY_OF_YEAR);
            if (dateYear == todayYear && dateMonth == todayMonth && dateDay == todayDay) {
                ischeck = true;
            }
        }
        return ischeck;
    }

    /**
     * 获取日期的时间
     * HH:mm
     */
    public String getTimeHour(Date date) {
        return formatHour.format(date);
    }

    /**
     * 获取显示表格时的时间
     */
    public String getTimeCharShow(EnumTimeType timeType, Date startLocalTime, Date endLocalTime) {
        // Takes a start and end of a range. Now, None and Day show only the end day as yyyy-MM-dd,
        // and Week joins the start and end days with "~". Mouth shows the start month as yyyy-MM,
        // and Year joins the start and end months with "~".
        String str = "";
        switch (timeType) {
            case Now:
            case None:
            case Day:
                str = this.getTimeDay(endLocalTime);
                break;
            case Week:
                str = this.getTimeDay(startLocalTime) + "~" + this.getTimeDay(endLocalTime);
                break;
            case Mouth:
                str = this.getTimeMouth(startLocalTime);
                break;
            case Year:
                str = this.getTimeMouth(startLocalTime) + "~" + this.getTimeMouth(endLocalTime);
                break;
        }
        return str;
    }

    /**
     * 获取日期的时间
     * yyyy-MM
     */
    public String getTimeMouth(Date date) {
        return formatMouth.format(date);
    }

    /**
     * 获取显示的时间
     */
    public String getTimeCharShow(EnumTimeType timeType, Date date) {
        // Takes a single point in time. Day and Now show HH:mm, Week and Mouth show yyyy-MM-dd,
        // and Year shows yyyy-MM. None falls through the switch and returns an empty string.
        String str = "";
        switch (timeType) {
            case Day:
            case Now:
                str = this.getTimeHour(date);
                break;
            case Week:
                str = this.getTimeDay(date);
                break;
            case Mouth:
                str = this.getTimeDay(date);
                break;
            case Year:
                str = formatMouth.format(date);
                break;
        }
        return str;
    }


    /**
     * Pads each part to two digits when it is below 10, so 9 and 5 give "09:05". Values of 10 or
     * more are written as they are.
     */
    public static String formatTime(int hour, int min) {
        String str = (hour < 10) ? ("0" + hour) : String.valueOf(hour);
        str += ":";
        str += (min < 10) ? ("0" + min) : String.valueOf(min);
        return str;
    }

    /**
     * Parses text in yyyy-MM form and returns its year. Text that cannot be parsed prints the
     * stack trace and returns 0.
     */
    public int getYear(String time) {
        int result = 0;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatYM = new SimpleDateFormat("yyyy-MM");
            cal.setTime(formatYM.parse(time));
            result = cal.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the Calendar month, which is zero-based, so text ending in -03 gives 2. Unparseable
     * text also returns 0, the same value as January, so callers cannot tell the two apart.
     */
    public int getMouth(String time) {
        int result = 0;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatYM = new SimpleDateFormat("yyyy-MM");
            cal.setTime(formatYM.parse(time));
            result = cal.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses yyyy-MM-dd and returns the day of the month, from 1 to 31. It returns 0 only when
     * parsing fails.
     */
    public int getDay(String time) {
        int result = 0;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatYM = new SimpleDateFormat("yyyy-MM-dd");
            cal.setTime(formatYM.parse(time));
            result = cal.get(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Splits the count by 60 into a quotient and a remainder and appends the given unit labels
     * with no padding. For example, 125 gives "2" + stringHour + "5" + stringMin.
     */
    public static String formatTime(int secends, String stringHour, String stringMin) {
        int h = secends / 60;
        int m = secends % 60;
        return h + stringHour + m + stringMin;
    }

    /**
     * Compares year and day of year in the default time zone, so two instants match only when they
     * fall on the same local calendar day. A null argument makes setTime throw.
     */
    public boolean isSameDay(Date date1, Date date2) {
        Calendar mCal1 = Calendar.getInstance();
        mCal1.setTime(date1);
        Calendar mCal2 = Calendar.getInstance();
        mCal2.setTime(date2);
        int yearT1 = mCal1.get(Calendar.YEAR);
        int dayT1 = mCal1.get(Calendar.DAY_OF_YEAR);

        int yearT2 = mCal2.get(Calendar.YEAR);
        int dayT2 = mCal2.get(Calendar.DAY_OF_YEAR);

        return yearT1 == yearT2 && dayT1 == dayT2;

    }

    // 时间作息时间转化
    public Date Date2Day(Date strData12, boolean Day) {
        // Passes no zone, so the default time zone decides both the hour cutoff and the midnight.
        return Date2Day(strData12, Day, null);
    }

    /**
     * Truncates the moment to 00:00:00.000 of its day. When Day is true, a time at or after 20:00
     * first moves forward one day. So 21:30 becomes the following midnight, while 19:59 stays on
     * its own day.
     */
    public Date Date2Day(Date strData12, boolean Day, TimeZone zone) {
        Calendar cal = null;
        if(zone!=null){
            cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        }else{
            cal = Calendar.getInstance();
        }
        cal.setTime(strData12);
        if (Day){
            if (cal.get(Calendar.HOUR_OF_DAY)>=20) {
                cal.add(Calendar.DAY_OF_YEAR,1);
            }
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static int getMinute(int hour, int minute) {
        return hour * 60 + minute;
    }




}
