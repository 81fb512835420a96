/*
 * Holds a reminder's startTime, endTime and frequency as plain ints. The setters accept any value
 * and don't check that start comes before end.
 */
package com.zensatix.ble.entity;

public class AlcoholRemindInfo extends BaseInfo {

    public int startTime;
    public int endTime;
    public int frequency;

    public int getEndTime() {
        return endTime;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "AlcoholRemindInfo{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", frequency=" + frequency +
                '}';
    }
}
