/*
 * Holds one chart interval's bounds, written through setters only; nothing checks that min stays
 * below max.
 */
package com.norribex.health.obj;

/**
 * 图表一个区间的最小、最大值
 */
public class ChartIntervalDataObj {
    private float minValue;
    private float maxValue;

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
