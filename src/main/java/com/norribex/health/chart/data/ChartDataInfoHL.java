/*
 * Chart point for a time or period that carries three readings: a maximum, a minimum and an
 * average. Its four constructors match the BaseChartData ones, taking either Date objects or epoch
 * milliseconds, with or without an end time.
 */
package com.norribex.health.chart.data;

import java.util.Date;

/**
 * HL(High Low):高低的数据表示
 */
public class ChartDataInfoHL extends BaseChartData {
    private float maxValue;
    private float minValue;
    private float avgValue;

    /**
     * @param time  time not only a point,It's a period start time
     */
    public ChartDataInfoHL(Date time, float maxValue, float minValue, float avgValue) {
        // The readings are stored as given; nothing checks that min, avg and max are in order.
        super(time);
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.avgValue = avgValue;

    }

    public ChartDataInfoHL(Date time, Date endTime, float maxValue, float minValue, float avgValue) {
        super(time, endTime);
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.avgValue = avgValue;
    }

    public ChartDataInfoHL(long time, float maxValue, float minValue, float avgValue) {
        super(time);
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.avgValue = avgValue;
    }

    public ChartDataInfoHL(long time, long endTime, float maxValue, float minValue, float avgValue) {
        super(time, endTime);
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.avgValue = avgValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getAvgValue() {
        return avgValue;
    }
}
