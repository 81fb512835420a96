/*
 * Builds random sample series for charts. setData makes one point per hour, day or month starting
 * at startTime; setSleepDataDay makes 23 hourly sleep segments whose stage is random but forced by
 * getType to differ from the previous segment. Neither method reads endTime.
 */
package com.norribex.health.unit;

import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartDataInfoHL;
import com.norribex.health.chart.data.SleepData;
import com.norribex.health.chart.data.SleepType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AppTestDataClass {
    /**
     * Point counts by type: 24 hourly for Now and Day, 7 daily for Week, 28 daily for Mouth, 12
     * monthly for Year; Day yields ChartDataInfo items, every other type yields ChartDataInfoHL.
     */
    public static ArrayList setData(Date startTime, Date endTime, EnumTimeType timeType, int minValue, int maxValue) {
        int calenderType = Calendar.HOUR_OF_DAY;//小时
        int harcSum = 1;
        int amount = 12, i = 0;
        float maxData = 0;
        ArrayList array = null;
        switch (timeType) {
            case Now://这一天
            case Day:
                amount = 24;
                array = new ArrayList();
                calenderType = Calendar.HOUR_OF_DAY;
                harcSum = 1;
                break;
            case Week:
                amount = 7;
                array = new ArrayList();
                calenderType = Calendar.DAY_OF_MONTH;
                harcSum = 1;
                break;
            case Mouth:
                amount = 28;
                array = new ArrayList();
                calenderType = Calendar.DAY_OF_MONTH;
                harcSum = 1;
                break;
            case Year:
                array = new ArrayList();
                amount = 12;
                calenderType = Calendar.MONTH;
                harcSum = 1;
                break;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        float value = 0;
        while (i < amount) {
            // The random value lies in [0, maxValue); anything below minValue is replaced by
            // minValue + 5, e.g. min 60, max 100, draw 42 gives 65.
            value = (float) (Math.random() * maxValue);
            maxData = (float) minValue;
            if (value < minValue) {
                value = minValue + 5;
            }
            // ChartDataInfoHL gets minValue as its third argument; for Day maxData is zeroed, but
            // ChartDataInfo does not take it.
            if (timeType == EnumTimeType.Day) {
                maxData = 0;
            }
            if (timeType == EnumTimeType.Day) {
                array.add(new ChartDataInfo(calendar.getTime(), value));
            } else {
                array.add(new ChartDataInfoHL(calendar.getTime(), value, maxData, 0));
            }

            // Only one add moves the calendar because the others add 0; Week and Mouth advance on
            // the day line since Calendar.DAY_OF_MONTH and Calendar.DATE are the same field.
            calendar.add(Calendar.MONTH, (calenderType == Calendar.MONTH ? harcSum : 0));// 按月递增
            calendar.add(Calendar.DATE, (calenderType == Calendar.DATE ? harcSum : 0));// 按天递增
            calendar.add(Calendar.HOUR_OF_DAY, (calenderType == Calendar.HOUR_OF_DAY ? harcSum : 0));// 按小时递增
            // From the second point on, timestamps sit at hh:10:10; the first point keeps
            // startTime's minutes and seconds.
            calendar.set(Calendar.SECOND, 10);
            calendar.set(Calendar.MINUTE, 10);
            i++;

        }


        return array;
    }


    /**
     * Segment i runs from i:01:01 to (i+1):01:01 on startTime's date; the last one (i = 22) starts
     * at 22:01:01 and ends at 23:59:59.
     */
    public static ArrayList<SleepData> setSleepDataDay(Date startTime, Date endTime) {
        Random r = new Random();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        ArrayList<SleepData> array = new ArrayList<>();
        int i = 0;
        while (i < 23) {
            int count = r.nextInt(3);
            SleepType type = getType(count);
            // nextInt(3) gives 0 to 2; a repeat of the previous stage is bumped by one, and
            // getType wraps 3 to 0, so DeepSleep after DeepSleep becomes WideAwake.
            if (i != 0 && array.get(i - 1).getType() == type) {
                count++;
                type = getType(count);
            }

            // Month and day are set again each pass so every segment stays on the start date.
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, date);
            calendar.set(Calendar.HOUR_OF_DAY, i);
            calendar.set(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 1);
            Date segmentStart = calendar.getTime();
            if (i == 22) {
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
            }
            i++;
            calendar.set(Calendar.HOUR_OF_DAY, i);
            Date segmentEnd = calendar.getTime();
            array.add(new SleepData(segmentStart, segmentEnd, type, 100));

        }

        return array;
    }

    /**
     * Maps 0, 1 and 2 to WideAwake, LightSleep and DeepSleep; values above 2 and negative values
     * give WideAwake.
     */
    private static SleepType getType(int count) {
        SleepType type = SleepType.WideAwake;
        if (count > 2) {
            count = 0;
        }

        switch (count) {
            case 0:
                type = SleepType.WideAwake;
                break;
            case 1:
                type = SleepType.LightSleep;
                break;
            case 2:
                type = SleepType.DeepSleep;
                break;

        }

        return type;
    }
}
