/*
 * Holds one downloaded near-electricity alarm: level, a text value, time, device ID, coordinates
 * and address. It does not extend BaseHttpDown. installHttpElectricityInfo reads every getter
 * except getValue into a NearElectricityInfoDb row.
 */
package com.velvonex.http;

import java.util.Date;

public class ElectricityHttpDown {
    private int electricityLevel;
    /**
     * Unlike BaseHttpDown, the value here is a String.
     */
    private String value;
    private Date time;
    private String devid;
    private double latitude;
    private double longitude;
    private String address;
    public ElectricityHttpDown(int electricityLevel, String value, Date time, String devid, double latitude, double longitude, String address) {
        this.electricityLevel = electricityLevel;
        this.value = value;
        this.time = time;
        this.devid = devid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getValue() {
        return value;
    }

    public Date getTime() {
        return time;
    }

    public String getDevid() {
        return devid;
    }

    public String getAddress() {
        return address;
    }

    public int getElectricityLevel() {
        return electricityLevel;
    }
}
