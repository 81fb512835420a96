/*
 * Immutable body-temperature reading from a device, with the device MAC, a heart-rate value, the
 * reading time and an int type code. The two constructors differ only in how the time arrives: as
 * a ready Date, or as epoch seconds that are scaled by 1000 into a Date.
 */
package com.velvonex.cemhealthble.obj;

import java.util.Date;

public class DevTempInfo {


    private double temp;  //体温
    private String mac;
    private int hr;
    private Date time;
    private int type;

    public DevTempInfo(double temp, String mac, int hr, Date time,int type) {
        this.temp = temp;
        this.mac = mac;
        this.hr = hr;
        // The Date is kept as passed and is not copied.
        this.time = time;
        this.type = type;
    }

    public DevTempInfo(double temp, String mac, int hr, long time,int type) {
        this.temp = temp;
        this.mac = mac;
        this.hr = hr;
        this.time = new Date(time * 1000);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public double getTemp() {
        return temp;
    }

    public String getMac() {
        return mac;
    }

    public int getHr() {
        return hr;
    }

    public Date getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Prints every field except type.
        return "DevTempInfo{" +
                "temp=" + temp +
                ", mac='" + mac + '\'' +
                ", hr=" + hr +
                ", time=" + time +
                '}';
    }
}
