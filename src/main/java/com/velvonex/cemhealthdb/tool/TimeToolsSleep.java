/*
 * Splits a period into sleep-window buckets for queries, in the same way as DbTimeTool's
 * bucketing. The difference is that each day's bounds come from TimeTools.getSleepStartTime and
 * getSleepEndTime rather than from midnight boundaries. A single lazily created instance owns a
 * Calendar that the builders reset from their input date and then advance. getTimeList chooses the
 * builder by TimeMode.
 */
package com.velvonex.cemhealthdb.tool;

import com.velvonex.cemhealthdb.obj.TimeMode;
import com.velvonex.cemhealthdb.obj.TimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeToolsSleep {
    private static TimeToolsSleep instance;
    /**
     * Mutated by the week, month and year builders; the day builder does not touch it.
     */
    private Calendar cal;

    private TimeToolsSleep()
    {
        cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
    }

    /**
     * getInstance
     * @return TimeToolsSleep
     */
    public synchronized static TimeToolsSleep getInstance() {
        // Synchronized so concurrent first calls create only one instance.
        if(instance==null)
        {
            instance = new TimeToolsSleep();
        }
        return instance;
    }


    /**
     * 获取一天数据的开始时间和结束时间
     *
     * @param date
     * @return
     */
    private List<TimeRange> getTimeForDay(Date date) {
        List<TimeRange> result = new ArrayList<>();
        // Day and Now yield a single range, unlike the 48 half-hour slots from DbTimeTool.
        Date selectStart = TimeTools.getSleepStartTime(date);
        Date selectEnd = TimeTools.getSleepEndTime(date);
        result.add(new TimeRange(selectStart, selectEnd, TimeMode.Day));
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
        // Seven consecutive days from the input date itself, advanced with DAY_OF_YEAR so the walk
        // crosses month and year ends.
        for (int i = 0; i < 7; i++) {

            Date selectStart = TimeTools.getSleepStartTime(cal.getTime());
            Date selectEnd = TimeTools.getSleepEndTime(cal.getTime());

            result.add(new TimeRange(selectStart, selectEnd, TimeMode.Week));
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
        // The count is the day count of the input month, but days are added from the input date.
        // Starting on day 20 of a 30-day month gives days 20 to 30, then 19 days of the next
        // month.
        int count = getDayCountOfMonth(date);
        for (int i = 0; i < count; i++) {

            Date selectStart = TimeTools.getSleepStartTime(cal.getTime());
            Date selectEnd = TimeTools.getSleepEndTime(cal.getTime());

            result.add(new TimeRange(selectStart, selectEnd, TimeMode.Mouth));
            cal.add(Calendar.DAY_OF_MONTH, 1);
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
        for (int i = 0; i < 12; i++) {

            cal.set(Calendar.DAY_OF_MONTH, 1);
            // Each range runs from the sleep start of day 1 to the sleep end of the month's last
            // day, as read from cal at that point.
            Date selectStart = TimeTools.getSleepStartTime(cal.getTime());
            cal.set(Calendar.DAY_OF_MONTH,  getDayCountOfMonth(cal.getTime()));
            Date selectEnd = TimeTools.getSleepEndTime(cal.getTime());

            result.add(new TimeRange(selectStart, selectEnd, TimeMode.Year));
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
    public List<TimeRange> getTimeList(Date startTime, Date endTime, TimeMode mode) {
        // endTime is not read; None or any other unlisted mode returns null.
        List<TimeRange> rst=null;
        switch ( mode)
        {
            case Week:
                rst=getTimeForWeek(startTime);
                break;
            case Day:
            case Now:
                rst=getTimeForDay(startTime);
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
