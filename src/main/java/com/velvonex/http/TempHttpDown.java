/*
 * Temperature sample that also carries a heart rate and a mode. installTempInfo stores mode as the
 * row type, and setters let both change after construction.
 */
package com.velvonex.http;

import java.util.Date;

public class TempHttpDown extends BaseHttpDown {
    private int hr;
    private int mode;
    /**
     * Leaves mode at 0; AlcoholHttpDown builds through this constructor.
     */
    public TempHttpDown(float value, Date time, String devid,int hr) {
        super(value, time, devid);
        this.hr = hr;
    }

    public TempHttpDown(float value, Date time, String devid,int hr,int mode) {
        super(value, time, devid);
        this.hr = hr;
        this.mode = mode;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getHr() {
        return hr;
    }

}
