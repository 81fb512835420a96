package com.norribex.health.chart.data;

/**
 * A limit line of a chart: its value and colour.
 */
public class LimitLineInfo {
    private float value;
    private int color;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
