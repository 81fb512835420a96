package com.norribex.health.chart;

import java.util.Date;

/**
 * One breath-alcohol reading of a test run, as drawn by AlcoholLineChart.
 */
public class AlcoholEntry {
    private Date time;
    private float value;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
