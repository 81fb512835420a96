/*
 * Converts between time strings, epoch milliseconds, UTC and the device's default time zone, and
 * builds calendar-based ranges for report views. Most parsers return 0 when parsing fails, and
 * most formatters build a new SimpleDateFormat on each call. Several helpers pass dates as
 * yyyyMMdd integers such as 20240615 and take them apart with / 10000, / 100 % 100 and % 100. The
 * week and month range methods return instances of this class that carry only mStartTime and
 * mEndTime. Zone shifts use the raw offset only, so daylight saving is not added.
 */
package com.zensatix.ble.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateConvertUtils {
    /**
     * Both constants fit in int arithmetic: 604,800,000 ms per week and 86,400,000 ms per day.
     */
    public static final long WEEK_OF_MILL = 1000 * 60 * 60 * 24 * 7;
    public static final long DAY_OF_MILL = 1000 * 60 * 60 * 24;
    /**
     * Holds a range start as a yyyyMMdd integer when an instance is returned by
     * getTimeSectionOfWeek or getTimeSectionOfMonth.
     */
    public int mStartTime;
    /**
     * Holds the inclusive range end as a yyyyMMdd integer, for example 20240601.
     */
    public int mEndTime;

    /**
     * 将后台接口的时间类型转转为毫秒值
     * @param serviceTimeString
     * @return
     */
    public static long convertServiceTypeToMill(String serviceTimeString) {
        return convertStringToMill(serviceTimeString, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 将后台接口的时间类型转转为毫秒值
     * @param serviceTimeString
     * @param dateFormat
     * @return
     */
    public static long convertStringToMill(String serviceTimeString, String dateFormat) {
        // The pattern is read in UTC, so "2024-01-01 00:00:00" gives 1704067200000 whatever the
        // device zone is.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long retTime = 0;
        try {
            // A ParseException leaves retTime at 0, so callers get the epoch rather than an error.
            retTime = format.parse(serviceTimeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return retTime;
    }

    /**
     * 根据时间字符串转换为时间戳
     * @param serviceTimeString
     * @param dateFormat
     * @return
     */
    public static long convertStringToTimeT(String serviceTimeString,String dateFormat) {
        // No zone or locale is set, so the text is read in the default zone and locale, unlike
        // convertStringToMill.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        long retTime = 0;
        try {
            retTime = format.parse(serviceTimeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retTime;
    }

    /**
     * 根据时间字符串转换为时间戳
     * @param serviceTimeString
     * @param dateFormat
     * @return
     */
    public static long convertStringToTimeT2(String serviceTimeString,String dateFormat) {
        // Locale.ENGLISH lets English month and weekday names such as "Jan" or "Mon" parse on any
        // device language, while the zone stays the default.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        long retTime = 0;
        try {
            retTime = format.parse(serviceTimeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retTime;
    }

    /**
     * 将时间戳转换为接口要求的服务器时间
     * @param timeMillis
     * @return
     */
    public static String convertTimeToServiceType(long timeMillis) {
        return convertTimeToString(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 将一个时间戳转换以指定的时间格式显示，时区为UTC
     * @param timeString
     * @param dateFormat
     * @return
     */
    public static String convertTimeToString(long timeString,String dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        // Formatting in UTC mirrors convertServiceTypeToMill, so converting a value one way and
        // then back returns it at second precision.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeString));
    }

    /**
     * 将一个时间戳转换以指定的时间格式显示，当前各本地时区
     * @param timeString
     * @param dateFormat
     * @return
     */
    public static String convertTimeToStringT(long timeString,String dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        // Passing the long directly works because DateFormat.format(Object) accepts a Number as
        // epoch milliseconds.
        return format.format(timeString);
    }

    /**
     * 将一个时间戳转换以指定的时间格式显示，当前各本地时区
     * @param timeString
     * @param dateFormat
     * @return
     */
    public static String convertTimeToStringT2(long timeString,String dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        return format.format(timeString);
    }

    /**
     * UTC时间转化为当地时间
     * @param utc       utc时间
     * @param dateFomat 格式
     * @return 当地时间
     */
    public static String convertUTCToUser(long utc, String dateFomat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFomat);
        // The Calendar carries the default zone, but only its Date is used, so the formatter's
        // default zone decides the output.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(utc);
        return format.format(now.getTime());
    }

    /**
     * 用户时间转化为UTC时间
     * @param dateString  用户输入的时间
     * @param dateFormat  格式
     * @return utc时间
     */
    public static String convertUserToUTC(String dateString, String dateFormat) {
        // getRawOffset ignores daylight saving, so during DST the result differs from the true UTC
        // time by the DST shift.
        long gmt = TimeZone.getDefault().getRawOffset();
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long time = 0;
        try {
            // Example in a UTC+8 zone: "2024/01/01 08:00" parses as 08:00 UTC, and subtracting 8 h
            // formats back as "2024/01/01 00:00". On a parse failure time stays 0, so the epoch is
            // formatted.
            time = format.parse(dateString).getTime() - gmt;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(time);
    }

    /**
     * 用户时间转化为UTC时间
     * @param dateString  用户输入的时间
     * @param dateFormat  格式
     * @return utc时间
     */
    public static long convertUserToUTCMill(String dateString, String dateFormat) {
        // Parsing happens in the default zone, so the result is already a true epoch value and no
        // offset is subtracted.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        long time = 0;
        try {
            time = format.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * check if user is next day
     * @return
     */
    public static boolean isNextDay(String date) {
        // Both sides are parsed as local midnight of their day, so the time of day never affects
        // the comparison.
        long givenDay = DateConvertUtils.convertUserToUTCMill(
                date, "yyyy/MM/dd");
        // Today's date is formatted to "yyyy/MM/dd" and parsed again to drop the time of day. The
        // result is true only when the given date is strictly later than today. An unparsable date
        // yields 0 and so returns false.
        long today = DateConvertUtils.convertUserToUTCMill(
                DateConvertUtils.convertUTCToUser(DateConvertUtils.getCurrentTimeMillis(), "yyyy/MM/dd"), "yyyy/MM/dd");
        return givenDay > today;
    }
    public static long getCurrentTimeMillis(){
        // Integer division drops the milliseconds, so 1700000000123 becomes 1700000000000.
        return System.currentTimeMillis() / 1000 * 1000;
    }
    /**
     * 用户毫秒值转化为UTC时间毫秒值
     * @param mill  用户毫秒值
     * @return utc时间毫秒值
     */
    public static long convertUserMillToUTCMill(long mill) {
        Calendar cal = Calendar.getInstance();
        TimeZone zone = cal.getTimeZone();
        // Only the raw offset is subtracted, so in UTC+8 a value is reduced by 28,800,000 ms with
        // no DST adjustment.
        return mill - zone.getRawOffset();
    }

    /**
     * UTC时间毫秒值转化为用户毫秒值
     * @param mill  utc时间毫秒值
     * @return 用户毫秒值
     */
    public static long convertUTCMillToUserMill(long mill) {
        Calendar cal = Calendar.getInstance();
        TimeZone zone = cal.getTimeZone();
        return mill + zone.getRawOffset();
    }

    public static String getFormatedDateStringByTimeZoneOffset(Long timeMillis,
                                                               float timeZoneOffset, String dateFormatReturn) {
        // Offsets outside -12 to +13 hours fall back to 0, which is UTC.
        float timeZoneMax = 13;
        float timeZoneMin = -12;
        if (timeZoneOffset > timeZoneMax || timeZoneOffset < timeZoneMin) {
            timeZoneOffset = 0;
        }
        // Fractional hours are kept until this point, so 5.5 becomes 19,800,000 ms before the cast
        // to int.
        timeZoneOffset *= 60 * 60 * 1000;
        int roundedOffset = (int) timeZoneOffset;
        // The first zone ID with that raw offset is used only as a name, because the
        // SimpleTimeZone built from it has a fixed offset without DST rules. If no ID matches, the
        // default zone is used instead.
        String[] ids = TimeZone.getAvailableIDs(roundedOffset);
        TimeZone timeZone = ids.length == 0 ? TimeZone.getDefault()
                : new SimpleTimeZone(roundedOffset, ids[0]);
        SimpleDateFormat sdfDate = new SimpleDateFormat(dateFormatReturn);
        sdfDate.setTimeZone(timeZone);
        return sdfDate.format(new Date(timeMillis));
    }


    public static byte[] getTimeData() {

        // Six bytes of local time: day, month (1 to 12), year minus 2000, hour (0 to 23), minute
        // and second. Example: 2024-06-15 13:05:09 becomes {15, 6, 24, 13, 5, 9}.
        byte[] time = new byte[6];
        int currentyear = Calendar.getInstance().get(Calendar.YEAR);
        int currentmonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        time[0] = (byte) (Calendar.getInstance().get(Calendar.DATE));
        time[1] = (byte) currentmonth;
        time[2] = (byte) (currentyear - 2000);
        time[3] = (byte) (Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        time[4] = (byte) (Calendar.getInstance().get(Calendar.MINUTE));
        time[5] = (byte) (Calendar.getInstance().get(Calendar.SECOND));
        return time;
    }

    public static String secondToTime(int second) {
        DecimalFormat df = new DecimalFormat("00",new DecimalFormatSymbols(Locale.US));
        // 3725 seconds gives "01:02:05". Hours are not capped, so 360000 seconds gives
        // "100:00:00".
        return df.format(second / 3600) + ":" + df.format(second % 3600 / 60)
                + ":" + df.format(second % 60);
    }


    /**
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param second
     * @return yyyy/MM/dd HH:mm:ss
     */
    public static String timeToDataFormat(int year, int month, int day,
                                          int hour, int minute, int second) {
        DecimalFormat yearFormat = new DecimalFormat("0000",new DecimalFormatSymbols(Locale.US));
        DecimalFormat format = new DecimalFormat("00",new DecimalFormatSymbols(Locale.US));

        // Example: (2024, 6, 5, 7, 8, 9) gives "2024/06/05 07:08:09". The inputs are padded but
        // not range-checked.
        String data = yearFormat.format(year) + "/" + format.format(month) + "/" + format.format(day) + " "
                + format.format(hour) + ":" + format.format(minute)
                + ":" + format.format(second);
        return data;
    }

    public static int getWeekOfDay(long time) {
        // time is a yyyyMMdd number. For 20240615 this yields year 2024, month index 5 and day 15.
        int retTime = (int) ((time / 10000));
        int month = (int) (((time % 10000)) / 100);
        month = month - 1;
        int day = (int) ((time % 100));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        Calendar cal = Calendar.getInstance();
        // The year, month and day are overwritten while the current time of day is kept, and
        // out-of-range days roll into the next month.
        cal.set(retTime, month, day);
        // The result maps Sunday to 0 through Saturday to 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;

    }

    public static DateConvertUtils getTimeSectionOfWeek(long weekTimeInMill) {

        DateConvertUtils timeSection = new DateConvertUtils();
        // The raw zone offset is added before the Calendar reads the fields.
        weekTimeInMill += java.util.TimeZone.getDefault().getRawOffset();

        Calendar savedDateCal = Calendar.getInstance();
        savedDateCal.setTimeInMillis(weekTimeInMill);

        // The first day of the week depends on the locale. If it is Monday and the date is a
        // Sunday, the difference is 1 - 2 = -1, which is wrapped to 6 so Sunday is the last day of
        // the week.
        int dayoffset = savedDateCal.get(Calendar.DAY_OF_WEEK) - savedDateCal.getFirstDayOfWeek();
        if (dayoffset < 0) {
            dayoffset += 7;
        }

        // Whole days are subtracted, so the start keeps the input's time of day, and only its date
        // is encoded.
        long weekStartTimeInMill = weekTimeInMill - dayoffset * DAY_OF_MILL;
        savedDateCal.setTimeInMillis(weekStartTimeInMill);

        int weekStartTime = savedDateCal.get(Calendar.YEAR) * 10000
                + (savedDateCal.get(Calendar.MONTH) + 1) * 100
                + savedDateCal.get(Calendar.DAY_OF_MONTH);
        timeSection.mStartTime = weekStartTime;

        // The end lies 6 - dayoffset days ahead, so start and end always span 7 calendar days.
        long weekEndTimeInMill = weekTimeInMill + (7 - dayoffset - 1) * DAY_OF_MILL;
        savedDateCal.setTimeInMillis(weekEndTimeInMill);

        int weekEndTime = savedDateCal.get(Calendar.YEAR) * 10000
                + (savedDateCal.get(Calendar.MONTH) + 1) * 100
                + savedDateCal.get(Calendar.DAY_OF_MONTH);
        timeSection.mEndTime = weekEndTime;

        return timeSection;
    }

    /**
     * Splits the month named by a yyyyMMdd integer into Sunday-to-Saturday sections. Example for
     * 20240615: 20240526-20240601, 0602-0608, 0609-0615, 0616-0622, 0623-0629, and
     * 20240630-20240706. The first and last sections may reach into the adjacent months.
     */
    public static ArrayList<DateConvertUtils> getTimeSectionOfMonth(int time) {

        ArrayList<DateConvertUtils> rList = new ArrayList<DateConvertUtils>();

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        try {
            // On a parse failure the Calendar keeps the current time, which only affects
            // maxdayofmonth, because later steps set the year and month again.
            cal.setTimeInMillis(format.parse(time + "").getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int maxdayofmonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // These are the 1st and the last day of the month as yyyyMMdd, for example 20240601 and
        // 20240630.
        int monthstartinweek = time / 100 * 100 + 1;
        int monthendinweek = time / 100 * 100 + maxdayofmonth;

        int retTime = time / 10000;
        int month = time / 100 % 100 - 1;
        boolean havestarttime = false;
        int his_count = 0;

        cal.set(retTime, month, 1);
        // A value of 0 means the month starts on a Sunday and needs no leading partial week.
        int month_first_day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        if (month_first_day_of_week > 0) {
            havestarttime = true;
            DateConvertUtils instance_TimeSection = new DateConvertUtils();
            // This steps back to the Sunday on or before the 1st, possibly in the previous month,
            // and the Saturday 6 days later is still inside this month.
            cal.add(Calendar.DAY_OF_MONTH, -month_first_day_of_week);
            try {
                instance_TimeSection.mStartTime = Integer.parseInt(sdf.format(cal.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
                instance_TimeSection.mStartTime = monthstartinweek;
            }

            cal.add(Calendar.DAY_OF_MONTH, 6);

            try {
                instance_TimeSection.mEndTime = Integer.parseInt(sdf.format(cal.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
                instance_TimeSection.mEndTime = monthendinweek;
            }
            rList.add(instance_TimeSection);
            his_count = 1;

        }


        // Full weeks are built by plain integer addition on yyyyMMdd. This stays valid because any
        // week whose end would pass monthendinweek stops the loop, and 4 weeks with the leading
        // part never exceed the month.
        for (int i = 0; i < 4; i++) {
            DateConvertUtils instance_TimeSection = new DateConvertUtils();
            if (his_count == 0)
                instance_TimeSection.mStartTime = monthstartinweek;
            else
                instance_TimeSection.mStartTime = rList.get(his_count - 1).mEndTime + 1;
            // Example: a start of 20240602 gives an end of 20240608.
            instance_TimeSection.mEndTime = instance_TimeSection.mStartTime + 6;
            if (instance_TimeSection.mEndTime > monthendinweek) {
                break;
            }
            rList.add(instance_TimeSection);
            his_count++;


        }
        cal.set(retTime, month, maxdayofmonth);
        // A Saturday month end gives 0, so no trailing section is added, for example in February
        // 2015.
        int month_last_day_of_week = 7 - cal.get(Calendar.DAY_OF_WEEK);
        if (month_last_day_of_week > 0) {
            DateConvertUtils instance_TimeSection = new DateConvertUtils();
            // The loop has always added at least one section here, because it adds one whenever
            // the month has 28 days or more from the start point.
            instance_TimeSection.mStartTime = rList.get(rList.size() - 1).mEndTime + 1;
            // The trailing section ends on the Saturday after the last day, which falls in the
            // next month.
            cal.add(Calendar.DAY_OF_MONTH, month_last_day_of_week);
            try {
                instance_TimeSection.mEndTime = Integer.parseInt(sdf.format(cal.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
                // falls back to the end of the leading partial week, if there was one
                instance_TimeSection.mEndTime = havestarttime ? rList.get(0).mEndTime : monthendinweek;
            }
            rList.add(instance_TimeSection);


        }


        return rList;
    }

    public static int getTimesnight(long time) {

        Calendar cal = Calendar.getInstance();
        // The input is epoch seconds, and the result is also in seconds, in the default zone.
        cal.setTimeInMillis(time * 1000);
        // hour 24 rolls over to midnight of the following day
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);


    }

    public static int getTimesmorning(long time) {

        // Clears the time of day to get local midnight at the start of the same day in epoch
        // seconds. Example: 13:00 local gives the value 13 hours earlier.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);

    }

    /**
     * 根据年，月获取月份
     * @param time
     * @param month
     * @return
     */
    public static int getPreMonth(int time, int month) {
        // Returns the 1st of the month that lies month months before time, as yyyyMMdd. Example:
        // 20240315 with 5 gives 20231001, and with 3 gives 20231201.
        int retTime = time / 10000;
        int retMonth = time / 100 % 100;
        int WhichYear = (month - retMonth) / 12;
        WhichYear = WhichYear + 1;
        int subMonth = retMonth - month;
        if (subMonth == 0) {
            retMonth = 12;
            retTime = retTime - 1;
        } else if (subMonth < 0) {
            retTime = retTime - WhichYear;
            // Example with 20240315 and 15: WhichYear = 12 / 12 + 1 = 2, so 2022, and retMonth =
            // 12 - 0 = 12, giving 20221201.
            retMonth = 12 - (month - retMonth) % 12;
        } else {
            retMonth = subMonth;
        }
        return retTime * 10000 + retMonth * 100 + 1;
    }

    public static int getNextMonth(int time, int month) {
        int retTime = time / 10000;
        // Returns the 1st of the month that lies month months after time. Example: 20241115 with 2
        // gives 13, which wraps to 20250101.
        int retMonth = time / 100 % 100 + month;
        int WhichYear = retMonth / 12;
        if (retMonth >= 12) {
            retMonth = retMonth % 12;
            // A sum that is an exact multiple of 12 means December of the earlier year. For
            // example, 20241115 with 1 gives 12 and so 20241201.
            if (retMonth == 0) {
                WhichYear = WhichYear - 1;
            }
            retTime += WhichYear;
            if (retMonth == 0) {
                retMonth = 12;
            }
        }
        return retTime * 10000 + retMonth * 100 + 1;
    }

    public static String timeToMonthForYear(int year, int month) {
        DecimalFormat dfdouble = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));
        // The year is not padded, but the month is, so (2024, 3) gives "2024/03".
        return year + "/" + dfdouble.format(month);
    }

    public static long getNextWeek(long time) {
        // Adds exactly 7 × 24 hours, so across a DST change the local clock time shifts by an
        // hour.
        return time + WEEK_OF_MILL;
    }

    public static long getPreWeek(long time) {
        return time - WEEK_OF_MILL;
    }

    public static String getDateToString(String dateFormat) {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        return df.format(date);
    }

    public static String getNextOrPreDay(int time, int days) {
        int year = time / 10000;
        // The input is split as yyyyMMdd, and Calendar.add rolls over month and year borders. For
        // example, 20240301 with -1 gives "20240229".
        int month = (time % 10000) / 100 - 1;
        int day = time % 100;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        cal.add(Calendar.DATE, days);
        return format.format(cal.getTime());
    }

    public static Date getDate(long time) {
        // The value goes out and back through a UTC string, so the returned Date drops any
        // milliseconds. On a parse failure null is returned.
        String timeString = convertTimeToServiceType(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = format.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static int getDayOfWeek(int time, String formatType) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        try {
            cal.setTimeInMillis(format.parse(time + "").getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Sunday maps to 0 through Saturday to 6. If parsing fails, the weekday is taken from the
        // current time.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getMonthDay(int time) {
        Date date = getDate(time);
        int days = date.getYear();
        int month = date.getMonth();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, days);
        cal.set(Calendar.MONTH, month);
        cal.get(Calendar.MONTH);

        return 1;
    }

    public static String getLastMonthOfYear(int year, int month) {
        // The month is not zero-padded, so (2024, 3) gives "2024/2" and (2024, 1) gives "2023/12".
        if (month == 1) {
            return ((year - 1)) + "/12";
        } else {
            return year + "/" + (month - 1);
        }
    }

    public static String getNextMonthOfYear(int year, int month) {
        if (month == 12) {
            // Example: (2024, 12) gives "2025/1", and (2024, 5) gives "2024/6".
            return year + 1 + "/1";
        } else {
            return year + "/" + (month + 1);
        }
    }

}
