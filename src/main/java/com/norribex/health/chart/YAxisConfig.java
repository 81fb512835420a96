/*
 * Immutable Y axis bounds and step read through getters. Any value a constructor does not set
 * keeps its default, so minValue is 0 unless the four-argument form is used.
 */
package com.norribex.health.chart;

public class YAxisConfig {
    private float maxValue;
    private float minValue;
    private float granularity = 1f;
    private float startNumber;

    /**
     * Granularity is fixed at 1 here and minValue ends up 0.
     */
    public YAxisConfig(float maxValue, float startNumber) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.granularity = 1f;
        this.startNumber = startNumber;
    }

    /**
     * minValue keeps its default of 0.
     */
    public YAxisConfig(float maxValue, float granularity, float startNumber) {
        this.maxValue = maxValue;
        this.granularity = granularity;
        this.startNumber = startNumber;
    }

    public YAxisConfig(float maxValue, float minValue, float granularity, float startNumber) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.granularity = granularity;
        this.startNumber = startNumber;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getGranularity() {
        return granularity;
    }

    public float getStartNumber() {
        return startNumber;
    }
}
