/*
 * Serializable latest clock-in record: a timestamp, a float measured value, an int result and an
 * int model code.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

public class ProPostNewest implements Serializable {
    private long clockTime; //打卡时间
    /**
     * A float, so readings keep fractional parts, for example 0.25.
     */
    private float value;    //测量值
    private int result;    //用户打卡的结果
    /**
     * An int code with no noted meaning. It defaults to 0 when not set.
     */
    private int model;


    public long getClockTime() {
        return clockTime;
    }

    public void setClockTime(long clockTime) {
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

}
