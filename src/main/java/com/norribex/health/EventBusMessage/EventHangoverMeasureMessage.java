/*
 * Carries a stop flag plus a hangover measuring schedule: reminder time, interval, number of
 * times, timeout and last test time. The short form sets only the flag, and the full form sets all
 * six values. Each value can be changed later through its setter.
 */
package com.norribex.health.EventBusMessage;

/**
 * 解酒测量通知
 */
public class EventHangoverMeasureMessage {

    /** 是否停止测量 */
    private boolean isStop;

    /** 解酒提醒时间 */
    private long reminderTime;

    /** 解酒测量时间间隔 */
    private int intervals;

    /** 解酒测量次数 */
    private int times;

    /** 解酒超时时间 */
    private int overTime;

    /** 最后测量时间 */
    private long lastTestTime;

    /**
     * Only the flag is set; the five other fields keep their default of 0.
     */
    public EventHangoverMeasureMessage(boolean isStop) {
        this.isStop = isStop;
    }

    /**
     * Parameter order differs from field order: lastTestTime comes second, before reminderTime,
     * and both are longs, so swapping them compiles silently.
     */
    public EventHangoverMeasureMessage(boolean isStop, long lastTestTime, long reminderTime, int intervals, int times, int overTime) {
        this.isStop = isStop;
        this.reminderTime = reminderTime;
        this.intervals = intervals;
        this.times = times;
        this.overTime = overTime;
        this.lastTestTime = lastTestTime;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public int getIntervals() {
        return intervals;
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public long getLastTestTime() {
        return lastTestTime;
    }

    public void setLastTestTime(long lastTestTime) {
        this.lastTestTime = lastTestTime;
    }
}
