/*
 * Immutable point on a workout chart: a time, pace, speed, heart rate, step frequency, stride and
 * calories, along with an int field named mac and a String bt_mac. The two constructors take the
 * same values and differ only in how the time is supplied. Every value is stored as passed, and
 * the class offers only getters.
 */
package com.velvonex.cemhealthble.obj;

import java.util.Date;

public class DevSportChartInfo {
    private Date timestamp;
    /**
     * Kept as an int, separate from the String bt_mac; the class stores both without reading
     * either.
     */
    private int mac;
    private int pace;
    private int speed;
    private int hr;
    private int stepFrequency;
    private int stepStride;
    private int calories;
    private String bt_mac;

    public DevSportChartInfo(Date timestamp, int mac, int pace, int speed, int hr, int stepFrequency,
                             int stepStride, int calories, String bt_mac){
        this.timestamp = timestamp;
        this.mac = mac;
        this.pace = pace;
        this.speed = speed;
        this.hr = hr;
        this.stepFrequency = stepFrequency;
        this.stepStride = stepStride;
        this.calories = calories;
        this.bt_mac = bt_mac;
    }
    public DevSportChartInfo(long timestamp, int mac, int pace, int speed, int hr, int stepFrequency,
                             int stepStride, int calories, String bt_mac){
        // The long is seconds; multiplying by 1000 gives the milliseconds Date needs, so 90
        // becomes 90000 ms after the epoch.
        this.timestamp = new Date(timestamp * 1000);
        this.mac = mac;
        this.pace = pace;
        this.speed = speed;
        this.hr = hr;
        this.stepFrequency = stepFrequency;
        this.stepStride = stepStride;
        this.calories = calories;
        this.bt_mac = bt_mac;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public int getMac() {
        return mac;
    }

    public int getPace() {
        return pace;
    }

    public int getSpeed() {
        return speed;
    }

    public int getHr() {
        return hr;
    }

    public int getStepFrequency() {
        return stepFrequency;
    }

    public int getStepStride() {
        return stepStride;
    }

    public int getCalories() {
        return calories;
    }

    public String getBt_mac() {
        return bt_mac;
    }
}
