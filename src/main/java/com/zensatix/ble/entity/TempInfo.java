/*
 * Holds one body-temperature reading with its device address, heart rate, timestamp and measuring
 * mode, as public fields with pass-through accessors.
 */
package com.zensatix.ble.entity;

/**
 * 体温
 *
 *
 */
public class TempInfo extends BaseInfo {

    /**
     * 体温值
     */
    public double temp;

    /**
     * mac
     */
    public String mac;

    /**
     * 体温心率值
     */
    public int hr;

    /**
     * 体温测量时间戳
     */
    public long time;

    /**
     * 测量模式
     * 1：上腕测量
     * 2：额头检测
     */
    public long type;

    public int getHr() {
        return hr;
    }

    public String getMac() {
        return mac;
    }

    public double getTemp() {
        return temp;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns the mode as a long even though only 1 and 2 are documented; an unset reading returns
     * 0, which matches neither mode.
     */
    public long getType() {
        return type;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Stores the double as given, with no rounding or range check.
     */
    public void setTemp(double temp) {
        this.temp = temp;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(long type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TempInfo{" +
                "temp=" + temp +
                ", mac='" + mac + '\'' +
                ", hr=" + hr +
                ", time=" + time +
                ", type=" + type +
                '}';
    }
}
