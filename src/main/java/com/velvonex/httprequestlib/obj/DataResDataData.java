/*
 * Mutable health record of one day, with a device id, a Date timestamp and a type, plus one slot
 * per measure: heart type, mode, pressure as a long, heart rate, blood oxygen, a float value and a
 * sleep type. Each field has a plain getter and setter.
 */
package com.velvonex.httprequestlib.obj;

import java.util.Date;

/**
 * One health record of a day, read by DataResDataDataAdapter.
 */
public class DataResDataData {
    private String deviceId;
    private Date timestamp;
    private String type;
    /**
     * heartType, heartrate and bloodoxygen start at -1 while the other numbers start at 0, so a
     * record that never sets them reads -1 there, which stays distinct from a real 0 reading.
     */
    private int heartType = -1;
    private int mode;
    private long pressure_pa;
    private int heartrate = -1;
    private int bloodoxygen = -1;
    private float value;
    private int sleeptype;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHeartType() {
        return heartType;
    }

    public void setHeartType(int heartType) {
        this.heartType = heartType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getPressure_pa() {
        return pressure_pa;
    }

    public void setPressure_pa(long pressure_pa) {
        this.pressure_pa = pressure_pa;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public int getBloodoxygen() {
        return bloodoxygen;
    }

    public void setBloodoxygen(int bloodoxygen) {
        this.bloodoxygen = bloodoxygen;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getSleeptype() {
        return sleeptype;
    }

    public void setSleeptype(int sleeptype) {
        this.sleeptype = sleeptype;
    }
}
