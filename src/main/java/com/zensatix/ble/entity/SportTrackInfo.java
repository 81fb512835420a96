/*
 * Holds one track point in public fields. Only latitude has a getter, so the other values are read
 * from the fields directly.
 */
package com.zensatix.ble.entity;

/**
 * One GPS track point of a workout as the device sends it (09 frames).
 */
public class SportTrackInfo extends BaseInfo {
    /**
     * The setters store values as given, with no range check.
     */
    public double latitude;
    public double longitude;
    public String mac;
    public int speed;
    public long sportStrat;
    public int GPSStatus;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSportStrat(long sportStrat) {
        this.sportStrat = sportStrat;
    }

    public void setGPSStatus(int GPSStatus) {
        this.GPSStatus = GPSStatus;
    }
}
