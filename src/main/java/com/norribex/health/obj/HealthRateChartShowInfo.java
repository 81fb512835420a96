/*
 * Heart-rate chart data filled once through a constructor and then only read: a raw list of
 * points, the maximum, minimum, average and quiet rate, and four alarm bounds. There are no
 * setters, but the point list is handed out as the same object, so its contents can still change.
 */
package com.norribex.health.obj;

import java.util.ArrayList;

public class HealthRateChartShowInfo {
    private long max;
    private long min;
    private long avg;
    private long QuietHeartRate;
    private long HRAlarmH_H;
    private long HRAlarmH_L;
    private long HRAlarmL_H;
    private long HRAlarmL_L;

    /**
     * Raw ArrayList with no element type, so readers must cast each entry themselves.
     */
    private ArrayList datalist;

    /**
     * Gives an empty list and leaves every number at zero.
     */
    public HealthRateChartShowInfo() {
        this.datalist = new ArrayList();
    }

    /**
     * Leaves the four alarm bounds at zero, which reads the same as a zero bound passed to the
     * longer constructor.
     */
    public HealthRateChartShowInfo(ArrayList datalist,long max, long min, long avg, long quietHeartRate) {
        this.datalist = datalist;
        this.max = max;
        this.min = min;
        this.avg = avg;
        QuietHeartRate = quietHeartRate;
    }

    public HealthRateChartShowInfo(ArrayList datalist, long max, long min, long avg, long quietHeartRate, long HRAlarmH_H, long HRAlarmH_L, long HRAlarmL_H, long HRAlarmL_L) {
        this.datalist = datalist;
        this.max = max;
        this.min = min;
        this.avg = avg;
        QuietHeartRate = quietHeartRate;
        this.HRAlarmH_H = HRAlarmH_H;
        this.HRAlarmH_L = HRAlarmH_L;
        this.HRAlarmL_H = HRAlarmL_H;
        this.HRAlarmL_L = HRAlarmL_L;
    }

    public long getMax() {
        return max;
    }

    public long getMin() {
        return min;
    }

    public long getAvg() {
        return avg;
    }

    public long getQuietHeartRate() {
        return QuietHeartRate;
    }

    public ArrayList getDatalist() {
        return datalist;
    }

    public long getHRAlarmH_H() {
        return HRAlarmH_H;
    }

    public long getHRAlarmH_L() {
        return HRAlarmH_L;
    }

    public long getHRAlarmL_H() {
        return HRAlarmL_H;
    }

    public long getHRAlarmL_L() {
        return HRAlarmL_L;
    }
}
