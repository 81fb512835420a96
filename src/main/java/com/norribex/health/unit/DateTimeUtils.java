/*
 * Formats, parses and shifts dates for display, mostly with java.util.Calendar and a new
 * SimpleDateFormat per call, both using the default time zone and locale. The relative "friendly"
 * texts compare against the current clock using fixed-length minute, hour, day, month and year
 * steps, while the day, week and month helpers build on getOneDayStart to truncate to local
 * midnight. The methods share no mutable state and can be called in any order.
 */
package com.norribex.health.unit;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {
    private static final String TAG = "DateTimeUtils";
    public static final String DF_YYYY_MM = "yyyy-MM";
    public static final String DF_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DF_YYYY_MM_DD_2 = "yyyy/MM/dd";
    public static final String DF_HH_MM_SS = "HH:mm:ss";
    public static final String DF_HH_MM = "HH:mm";
    public static final String DF_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String DF_YYYY_MM_DD_HH_MM_CHINA = "yyyy年MM月dd日 HH:mm";
    public static final String DF_YYYY_MM_DD_HH_MM_2 = "yyyy/MM/dd HH:mm";
    public static final String MM_DD = "MM/dd";
    public static final String MM_DD_HH_MM = "MM.dd HH:mm";
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * Months are a fixed 31 days and years 12 such months (372 days), so the friendly texts are
     * approximate; for example 40 days ago reads as 1 month.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * 返回文字描述的日期
     *
     * @param date
     * @return
     */
    public static String formatFriendly(Date date) {
        if (date == null) {
            return null;
        }
        // Each check is strict, so exactly one hour ago still reads in minutes, e.g. 60 minutes
        // gives 60 minutes. A future date gives a negative diff, so it falls through to "刚刚".
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }


    /**
     * Despite the parameter name the input is in seconds and is multiplied by 1000. Zero yields
     * null.
     */
    public static String formatFriendly2(long millis) {
        if (millis == 0) {
            return null;
        }

        long diff = millis * 1000 - new Date().getTime();
        boolean isDown = false;
        // The sign is stripped so one ladder serves both directions; isDown picks the "前" texts
        // for the past and "后" for the future, e.g. a time 3 days ahead gives "3天后".
        if (diff < 0) {
            isDown = true;
            diff *= -1;
        }
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            if (isDown) {
                return r + "年前";
            } else {
                return r + "年后";
            }
        }
        if (diff > month) {
            r = (diff / month);
            if (isDown) {
                return r + "个月前";
            } else {
                return r + "个月后";
            }
        }
        if (diff > day) {
            r = (diff / day);
            if (isDown) {
                return r + "天前";
            } else {
                return r + "天后";
            }
        }
        if (diff > hour) {
            r = (diff / hour);
            if (isDown) {
                return r + "个小时前";
            } else {
                return r + "个小时后";
            }
        }
        if (diff > minute) {
            r = (diff / minute);
            if (isDown) {
                return r + "分钟前";
            } else {
                return r + "分钟后";
            }
        }
        // Within one minute a past time reads "刚刚" and a future time reads "准备".
        if (isDown) {
            return "刚刚";
        } else {
            return "准备";
        }


    }


    /**
     * 返回文字描述的日期
     *
     * @param seconds
     * @return
     */
    public static String formatFriendly(long seconds) {
        if (seconds == 0) {
            return null;
        }

        // Same ladder as the Date version but with a seconds input, where zero yields null instead
        // of being treated as the epoch.
        long diff = new Date().getTime() - seconds * 1000;
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日  HH:mm");
        return format.format(new Date(time));
    }

    public static String formatDateTime1(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }
    public static String formatDateTime(long time,String type) {
        SimpleDateFormat format = new SimpleDateFormat(type);
        return format.format(new Date(time));
    }
    public static String formatDateTime(Date date,String type) {
        SimpleDateFormat format = new SimpleDateFormat(type);
        return format.format(date);
    }




    /**
     * 将字符串转为时间戳
     *
     * @param datetime
     * @return
     */
    public static Date parseDate(String datetime) {
        // Any string not matching this pattern makes the ParseException branch return null rather
        // than throw.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            Log.v(TAG, "parseDate failed !");
            return null;
        }

        return date;
    }

    public static Date parseDate(String datetime, String dateformat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        Date date = null;
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            Log.v(TAG, "parseDate failed !");
            return null;
        }

        return date;
    }

    /**
     * 获取当前的时间:Date
     *
     * @return
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getCurrentDate(String dateformat) {
        return formatDateTime(new Date(), dateformat);
    }

    /**
     * 比较日期是否早或晚于
     *
     * @param date
     * @return true date早于或等于otherDate, false date晚于otherDate
     */
    public static boolean compareDate(Date date, Date otherDate) {
        // The dates are compared as fixed-width strings, which sort like the times for four-digit
        // years; milliseconds are dropped, so two dates in the same second count as "earlier or
        // equal". Any exception while formatting, such as from a null date, is printed and yields
        // false.
        boolean bool = false;
        try {
            String dateText = formatDateTime(date, "yyyy-MM-dd HH:mm:ss");
            String otherText = formatDateTime(otherDate, "yyyy-MM-dd HH:mm:ss");
            if (dateText.compareTo(otherText) <= 0) {
                bool = true;
            }

        } catch (Exception exception) {
            System.out.println("比较失败，原因：" + exception.getMessage());
        }
        return bool;
    }

    /**
     * 根据小时加时间
     */
    public static Date addDateTime(Date date, double hour) {
        // A null date or a negative hour count returns the input unchanged. Fractional hours are
        // allowed, e.g. 1.5 adds 5,400,000 ms; the cast drops any part below a millisecond.
        if (date != null && !(hour < 0)) {
            date = new Date(date.getTime() + (long) (hour * 60 * 60 * 1000));
        }
        return date;
    }

    /**
     * 根据小时减时间
     */
    public static Date subDateTime(Date date, double hour) {
        // Mirrors addDateTime with subtraction; a negative hour count is likewise ignored rather
        // than adding time.
        if (date != null && !(hour < 0)) {
            date = new Date(date.getTime() - (long) (hour * 60 * 60 * 1000));
        }
        return date;
    }

    public static String formatDateTime2(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(new Date(time));
    }

    /**
     * 获取时间描述
     *
     * @param start
     * @param close
     * @return 还剩。。天，。。时，。。分
     */
    public static String getTime(long start, long close) {
        // Only start decides the countdown text; close only separates "in progress" from "ended".
        // The largest unit of at least 1 is shown, truncated, e.g. a start 90 minutes away gives
        // "还剩1小时".
        String str = null;
        long now = System.currentTimeMillis();

        long days = 1000 * 60 * 60 * 24;
        long minUnit = 1000 * 60;

        long min = 0;
        long hour = 0;
        long day = 0;

        // 倒计时还没开始
        if (start > now) {
            long startTime = start - now;
            day = (int) (startTime / days);
            if (day < 1) {
                hour = (int) (startTime / (minUnit * 60));
                if (hour < 1) {
                    min = (int) (startTime / minUnit);
                    str = "还剩" + min + "分";
                } else {
                    str = "还剩" + hour + "小时";
                }
            } else {
                str = "还剩" + day + "天";
            }

            // 正在倒计时ing..
        } else if (start <= now && now < close) {
            str = "正在进行中";

            // 已经结束了
        } else {
            str = "已经结束";
        }
        return str;
    }

    public static String formatDateTime3(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(new Date(time));
    }

    public static String formatDateTime4(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }
    public static String formatDateTimeMS(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }

    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Exact matches on either bound are checked first because Calendar.after and before are
        // strict; together the bounds are inclusive.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    public static Date getZeroTime() {
        long time = System.currentTimeMillis();
        // Shifts to local time by the offset (daylight saving included), truncates to whole days,
        // then shifts back, e.g. UTC+8 gives local midnight.
        int offset = TimeZone.getDefault().getOffset(time);
        time = (time + offset) / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - offset;
        return new Date(time);
    }

    /**
     * Not a calendar-day check: true for any time within the last 24 hours and for any future
     * time, whose difference is negative.
     */
    public static boolean isToday(long time) {
        long tim = System.currentTimeMillis() - time;
        return tim < 1000 * 60 * 60 * 24;
    }

    /**
     * Fills dates with the local midnights of the seven days ending on date's day, oldest first,
     * because each earlier day is inserted at index 0; a null list is left untouched.
     */
    public static void getWeekLastDay(Date date, List<Date> dates) {
        if (dates != null) {
            dates.clear();
            Calendar curr = Calendar.getInstance();
            curr.setTime(date);
            for (int i = 0; i < 7; i++) {
                dates.add(0, getOneDayStart(curr.getTime()));
                curr.add(Calendar.DAY_OF_MONTH, -1);
            }
        }
    }

    /**
     * 获取本周的某些天
     *
     * @param date
     * @param dates
     */
    public static void getWeekToDay(Date date, List<Date> dates) {
        if (dates != null) {
            dates.clear();
            Calendar curr = Calendar.getInstance();
            curr.setTime(date);
            // The first day of the week is set before moving DAY_OF_WEEK, so the seven days run
            // Monday through Sunday of the Monday-first week containing date.
            curr.setFirstDayOfWeek(Calendar.MONDAY);
            curr.set(Calendar.DAY_OF_WEEK, curr.getFirstDayOfWeek());
            for (int i = 0; i < 7; i++) {
                dates.add(getOneDayStart(curr.getTime()));
                curr.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /**
     * 某月的第一天
     */
    public static Date getMouthStartDay(Date date) {
        Calendar curr = Calendar.getInstance();
        curr.setTime(date);
        curr.set(curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), 1);
        return getOneDayStart(curr.getTime());

    }

    /**
     * 某月的最后一天
     */
    public static Date getMouthEndDay(Date date) {
        Calendar curr = Calendar.getInstance();
        curr.setTime(date);
        curr.set(curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), 1);
        // roll wraps DAY_OF_MONTH within the same month, so going back from the 1st lands on the
        // month's last day, e.g. February 2024 gives the 29th; add would move into the previous
        // month.
        curr.roll(Calendar.DAY_OF_MONTH, -1);
        return getOneDayStart(curr.getTime());

    }

    /**
     * 某天的开始时间00:00：00
     *
     * @param date
     * @return
     */
    public static Date getOneDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 某天的结束 23:59:59
     *
     * @param date
     * @return
     */
    public static Date getOneDayEnd(Date date) {
        // Milliseconds are not reset, so the result keeps the input's millisecond part;
        // getOneDayEnd2 returns exactly 23:59:59.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * 某天的结束 23:59:59（下一天 00:00:00 减一秒）
     *
     * @param date
     * @return
     */
    public static Date getOneDayEnd2(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.SECOND, -1);
        return calendar.getTime();
    }


    /**
     * 前一天的开始时间00:00：00
     *
     * @param date
     * @return
     */
    public static Date getLastDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getOneDayStart(date));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static long get24HLastTime() {
        // A fixed 86,400,000 ms before now, regardless of calendar days.
        return System.currentTimeMillis() - 1000 * 60 * 60 * 24;
    }

    public static int getCurrentWeekOfYear(long start) {
        Calendar cal = Calendar.getInstance();
        // With Monday as the first day, a Sunday counts in the same week as the Monday before it;
        // the minimum days of week one still follow the default locale.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(new Date(start));
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getCurrentMonth(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        // Calendar.MONTH is zero-based, so January returns 1.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public static int getDateDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DATE);
    }

    public static int getTimeDistance(Date beginDate, Date endDate) {
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(beginDate);
        // Both dates are cut to local midnight before subtracting, so the result counts
        // calendar-day boundaries in either order, e.g. Monday 23:00 to Tuesday 01:00 gives 1.
        beginCalendar.set(Calendar.HOUR_OF_DAY, beginCalendar.getMinimum(Calendar.HOUR_OF_DAY));
        beginCalendar.set(Calendar.MINUTE, beginCalendar.getMinimum(Calendar.MINUTE));
        beginCalendar.set(Calendar.SECOND, beginCalendar.getMinimum(Calendar.SECOND));
        beginCalendar.set(Calendar.MILLISECOND, beginCalendar.getMinimum(Calendar.MILLISECOND));

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endCalendar.set(Calendar.HOUR_OF_DAY, beginCalendar.getMinimum(Calendar.HOUR_OF_DAY));
        endCalendar.set(Calendar.MINUTE, beginCalendar.getMinimum(Calendar.MINUTE));
        endCalendar.set(Calendar.SECOND, beginCalendar.getMinimum(Calendar.SECOND));
        endCalendar.set(Calendar.MILLISECOND, beginCalendar.getMinimum(Calendar.MILLISECOND));
        int distance = (int) Math.abs((endCalendar.getTime().getTime() - beginCalendar.getTime().getTime()) / (1000 * 3600 * 24));
        return distance;
    }

    public static Date addMonth(Date date, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month shift happens before the day is reset to the 1st at midnight, e.g. 31 January
        // plus 1 gives 1 February 00:00.
        calendar.add(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    public static Date addDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Shifts by whole days and then truncates to local midnight, so the time of day of the
        // input is discarded.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        return calendar.getTime();
    }

    public static long getSevenDayAgoTime(long time) {
        // Subtracts a fixed 604,800,000 ms; long literals keep the product in long arithmetic.
        return time - 1000l * 60l * 60l * 24l * 7l;
    }
}
