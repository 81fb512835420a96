/*
 * Sleep segment that also carries a float value; SleepDataInfoHL sums this value, not the int
 * duration.
 */
package com.norribex.health.chart.data;

import java.util.Date;

public class SleepDataValue extends SleepData {
    private float value;//显示的值

    public SleepDataValue(Date time, Date endTime, SleepType type, float value,int sleepTime) {
        super(time,endTime,type,sleepTime);
        this.value = value;
    }

    public SleepDataValue(long time, int endTime, SleepType type, float value,int sleepTime) {
        super(time,endTime,type,sleepTime);
        this.value = value;
    }


    public float getValue() {
        return value;
    }


}
