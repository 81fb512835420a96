package com.norribex.health.chart.data;

/**
 * Upper value of a level band and the colour it is drawn in.
 */
public class ChartColorLevel {
    private float value;
    private int color;

    public ChartColorLevel(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
