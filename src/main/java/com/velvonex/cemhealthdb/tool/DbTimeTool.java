/*
 * Date helpers and period bucketing for queries. A single lazily created instance holds three date
 * formatters and a Calendar whose week starts on Monday. getTimeList picks a private builder by
 * TimeMode and splits the period starting at startTime into TimeRange buckets: 48 half-hour slots
 * for a day, seven days for a week, one range per day for a month, and twelve month ranges for a
 * year. The builders reposition the shared cal from their input date first, while the start and
 * end helpers use their own Calendar.
 */
package com.velvonex.cemhealthdb.tool;

import com.velvonex.cemhealthdb.obj.TimeMode;
import com.velvonex.cemhealthdb.obj.TimeRange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//DbTimeTool  对于时间戳的处理工具
public class DbTimeTool {
    private static DbTimeTool instance;
    /**
     * Shared and mutated by every bucket builder, so each builder calls setTime before reading it.
     */
    private Calendar cal;
    private SimpleDateFormat sdMouth;
    private SimpleDateFormat sdDay;
    private SimpleDateFormat sdDayms;

    private DbTimeTool()
    {
        sdMouth = new SimpleDateFormat("yyyy-MM");
        sdDay = new SimpleDateFormat("yyyy-MM-dd");
        sdDayms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
    }

    /**
     * getInstance
     * @return
     */
    public synchronized static DbTimeTool getInstance() {
        // Synchronized so concurrent first calls create only one instance.
        if(instance==null)
        {
            instance = new DbTimeTool();
        }
        return instance;
    }


    public Date getStartTime(Date dt)
    {
        // Uses a fresh Calendar rather than cal and clears the time of day to local midnight.
        Calendar startDT = Calendar.getInstance();
        startDT.setTime(dt);
        startDT.set(Calendar.HOUR_OF_DAY, 0);
        startDT.set(Calendar.MINUTE, 0);
        startDT.set(Calendar.SECOND, 0);
        startDT.set(Calendar.MILLISECOND, 0);
        return startDT.getTime();
    }
    /**
     *  day   currday
     */
    public Date StringDay2Date(String  day){
        Date tme=null;
        try {
            // Parses a yyyy-MM-dd string; on ParseException the stack trace is printed and null is
            // returned.
            tme=sdDay.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tme;
    }

    /**
     *  day   currday
     */
    public Date StringDay2Mouth(String  day){
        Date tme=null;
        try {
            // Works like StringDay2Date with the yyyy-MM pattern, giving midnight on the first of
            // that month, or null on failure.
            tme=sdMouth.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tme;
    }

    public String Date2Day(Date day)
    {
      return  sdDay.format(day);
    }

    public String Date2DayMs(Date day)
    {
        return  sdDayms.format(day);
    }

    /**
     * getEndTime
     * @return
     */
    public Date getEndTime(Date dt)
    {
        Calendar endDT = Calendar.getInstance();
        endDT.setTime(dt);
        // Last millisecond of the same day, 23:59:59.999, pairing with the midnight from
        // getStartTime.
        endDT.set(Calendar.HOUR_OF_DAY, 23);
        endDT.set(Calendar.MINUTE, 59);
        endDT.set(Calendar.SECOND, 59);
        endDT.set(Calendar.MILLISECOND, 999);
        return endDT.getTime();
    }

    public Date getEndTimeMouth(Date dt)
    {
        Calendar endDT = Calendar.getInstance();
        endDT.setTime(dt);
        // Moves to the actual last day of the month, for example 28 or 29 in February, before
        // setting the last millisecond.
        endDT.set(Calendar.DAY_OF_MONTH, endDT.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDT.set(Calendar.HOUR_OF_DAY, 23);
        endDT.set(Calendar.MINUTE, 59);
        endDT.set(Calendar.SECOND, 59);
        endDT.set(Calendar.MILLISECOND, 999);
        return endDT.getTime();
    }

    /**
     * 获取一天数据的开始时间和结束时间
     *
     * @param date
     * @return
     */
    private List<TimeRange> getTimeForDay(Date date,int interval) {
        List<TimeRange> result = new ArrayList<>();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Slot count is 1440 divided by interval, rounded up. An interval of 30 gives 48 slots. An
        // interval of 7 gives 205 remainder 5, so 206 slots, the last ending 2 minutes after the
        // next midnight. An interval of 0 throws ArithmeticException.
        int count = 24 * 60 / interval;
        int mod = 24 * 60 % interval;
        if (mod > 0) {
            count++;
        }
        Date start = cal.getTime();
        for (int i = 0; i < count; i++) {
            cal.add(Calendar.MINUTE, interval);
            result.add(new TimeRange(start, cal.getTime(), TimeMode.Day));
            // Each slot's end becomes the next slot's start, so neighbouring ranges share a
            // boundary.
            start = cal.getTime();
        }
        return result;
    }

    /**
     * 获取一周的数据
     *
     * @param date
     * @return
     */
    private List<TimeRange> getTimeForWeek(Date date) {
        List<TimeRange> result = new ArrayList<>();
        cal.setTime(date);
        // Seven consecutive days starting from the given date itself, not moved to a week start;
        // each spans 00:00:00.000 to 23:59:59.999.
        for (int i = 0; i < 7; i++) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date start = cal.getTime();
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
            Date end = cal.getTime();
            result.add(new TimeRange(start, end, TimeMode.Week));
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    /**
     * 获取当月天数
     *
     * @param date
     * @return
     */
    private int getDayCountOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取一个月的数据
     *
     * @param date
     * @return
     */
    private List<TimeRange> getTimeForMouth(Date date) {
        List<TimeRange> result = new ArrayList<>();
        cal.setTime(date);
        // The count comes from the input date's month. The first range covers the input day
        // itself, and the loop then sets days 2 to count, so passing the first of a month yields
        // one range per calendar day.
        int count = getDayCountOfMonth(date);
        for (int i = 1; i <= count; i++) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date start = cal.getTime();
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
            Date end = cal.getTime();
            result.add(new TimeRange(start, end, TimeMode.Mouth));
            cal.set(Calendar.DAY_OF_MONTH, i + 1);
        }
        return result;
    }

    /**
     * 获取一年的数据
     *
     * @param date
     * @return
     */
    private List<TimeRange> getTimeForYear(Date date) {
        List<TimeRange> result = new ArrayList<>();
        cal.setTime(date);
        // The first range covers the input date's month and later ones February through December
        // of the same year, so a January input yields the twelve months in order.
        for (int i = 0; i < 12; i++) {
            cal.set(Calendar.DAY_OF_MONTH, getDayCountOfMonth(cal.getTime()));

            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
            Date end = cal.getTime();

            // Day 1 is set before the month changes below, so moving on from a 31st into a shorter
            // month cannot roll over into the month after.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date start = cal.getTime();

            result.add(new TimeRange(start, end, TimeMode.Year));
            cal.set(Calendar.MONTH, i + 1);
        }
        return result;
    }


    /**
     *
     * @param startTime   开始时间
     * @param endTime  结束时间
     * @param mode TimeMode
     * @return
     */
    public List<TimeRange> getTimeList(Date startTime,Date endTime,TimeMode mode) {
        // endTime is not read; Day and Now both give 48 half-hour slots, and None or any other
        // mode returns null.
        List<TimeRange> rst=null;
        switch ( mode)
        {
            case Week:
                rst=getTimeForWeek(startTime);
                break;
            case Day:
            case Now:
                rst=getTimeForDay(startTime,30);//30分钟粒度
                break;
            case Mouth:
                rst=getTimeForMouth(startTime);
                break;
            case Year:
                rst=getTimeForYear( startTime);
                break;
            default:
                break;
        }
        return rst;
    }
}
