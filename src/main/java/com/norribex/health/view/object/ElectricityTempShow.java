/*
 * Plain data holder for the latest near-electricity alarm: a range label, its unit, the alarm time
 * and the coordinates where the alarm was raised.
 */
package com.norribex.health.view.object;

import java.util.Date;

/**
 * 首页近电报警卡片显示的最近一次报警
 */
public class ElectricityTempShow {
    /**
     * Kept as text rather than a number, so the range is shown exactly as supplied.
     */
    private String electricityRang;
    private String unit;
    private Date alarmTime;
    /**
     * lat and lon default to 0.0 when never set, the same as a real position at those coordinates.
     */
    private double lat;
    private double lon;

    public String getElectricityRang() {
        return electricityRang;
    }

    public void setElectricityRang(String electricityRang) {
        this.electricityRang = electricityRang;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Date getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
