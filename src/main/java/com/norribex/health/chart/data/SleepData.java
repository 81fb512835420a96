/*
 * A sleep segment: a start and end time, a sleep state and an int duration.
 */
package com.norribex.health.chart.data;

import java.util.Date;

public class SleepData extends  BaseChartData {

    private SleepType type;//睡眠状态
    private int sleepTime;//睡眠时长

    public SleepData(Date time, Date endTime, SleepType type, int sleepTime) {
        super(time, endTime);
        this.type = type;
        this.sleepTime = sleepTime;
    }

    public SleepData(long time, int endTime, SleepType type, int sleepTime) {
        super(time, endTime);
        this.sleepTime = sleepTime;
        this.type = type;
    }

    public SleepType getType() {
        return type;
    }

    /**
     * Widens the stored int duration to long.
     */
    public long getSleepTime() {
        return sleepTime;
    }
}
