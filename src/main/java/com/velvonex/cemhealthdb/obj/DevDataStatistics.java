/*
 * Holds max, min and average as doubles; the long constructors widen their inputs by chaining to
 * the three-double form. all is set only by the four-long constructor and the two modes only by
 * the five-argument one, otherwise they stay 0.
 */
package com.velvonex.cemhealthdb.obj;

/**
 * 统计值：最大 最小 平均值，测酒时带最大/最小值的测量类型
 */
public class DevDataStatistics {
    private long all;       // 总数
    private double max;
    private double min;
    private double avg;
    private int maxMode;    // 最大值的测量类型
    private int minMode;    // 最小值的测量类型

    /**
     * Sets max, min and avg through the three-long form first, then all, e.g. (20, 9, 3, 6) gives
     * max 9.0, min 3.0 and avg 6.0.
     */
    public DevDataStatistics(long all, long max, long min, long avg) {
        this(max, min, avg);
        this.all = all;
    }

    public DevDataStatistics(long max, long min, long avg) {
        this((double) max, (double) min, (double) avg);
    }

    public DevDataStatistics(double max, double min, double avg) {
        this.max = max;
        this.min = min;
        this.avg = avg;
    }

    public DevDataStatistics(double max, double min, double avg, int maxMode, int minMode) {
        this(max, min, avg);
        this.maxMode = maxMode;
        this.minMode = minMode;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getAvg() {
        return avg;
    }

    public int getMaxMode() {
        return maxMode;
    }

    public int getMinMode() {
        return minMode;
    }
}
