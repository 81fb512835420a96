/*
 * Holds a drinking reminder setting: whether it is on, a start and an end ClockTime, and an
 * interval between reminders. The only constructor takes all four values, and the setters can
 * replace each one afterwards.
 */
package com.norribex.health.obj;

public class DrinkInfo {
    private boolean enable;
    private ClockTime start;
    private ClockTime end;
    private int intervalTime; //间隔时间

    public DrinkInfo(boolean enable, ClockTime start, ClockTime end, int intervalTime) {
        this.enable = enable;
        this.start = start;
        this.end = end;
        this.intervalTime = intervalTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public ClockTime getStart() {
        return start;
    }

    public void setStart(ClockTime start) {
        this.start = start;
    }

    public ClockTime getEnd() {
        return end;
    }

    public void setEnd(ClockTime end) {
        this.end = end;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }
}
