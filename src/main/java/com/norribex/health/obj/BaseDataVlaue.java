/*
 * A mutable pair of a float value and its Date, built empty or with both.
 */
package com.norribex.health.obj;

import java.util.Date;

/**
 * 一个测量值及其时间
 */
public class BaseDataVlaue {
    private float value;
    private Date time;

    /**
     * The no-argument form leaves value at 0 and time null until the setters run.
     */
    public BaseDataVlaue() {
    }

    public BaseDataVlaue(float value, Date time) {
        this.value = value;
        this.time = time;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
