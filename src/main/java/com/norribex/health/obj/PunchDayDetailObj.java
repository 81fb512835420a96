/*
 * Extends PunchDetailObj with one day's punch entry: a clock time, a measured float value, a
 * result code and a model number.
 */
package com.norribex.health.obj;

import java.util.Date;

public class PunchDayDetailObj extends PunchDetailObj {
    private Date clockTime;
    private float value;
    private int result;
    private int model;

    public Date getClockTime() {
        return clockTime;
    }

    public void setClockTime(Date clockTime) {
        this.clockTime = clockTime;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    /**
     * Result codes: 1 is pass, 2 is fail and 3 is no attendance; any other value, including the
     * default 0, makes all three checks return false.
     */
    public boolean isPass() {
        return result == 1;
    }
    public boolean isFail() {
        return result == 2;
    }
    public boolean isNoAttendance() {
        return result == 3;
    }
}
