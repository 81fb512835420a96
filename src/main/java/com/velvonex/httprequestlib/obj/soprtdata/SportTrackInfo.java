/*
 * One point of a workout track: latitude and longitude as doubles, an int speed, a long sportStrat
 * and an int GPSStatus. Each field has a getter and a setter.
 */
package com.velvonex.httprequestlib.obj.soprtdata;

/**
 * One point of a workout's track.
 */
public class SportTrackInfo {
    private double latitude;
    private double longitude;
    /**
     * An int, so this class cannot hold a fractional speed.
     */
    private int speed;
    private long sportStrat;
    /**
     * The field name starts with capitals, so its getter and setter keep that spelling as
     * getGPSStatus and setGPSStatus.
     */
    private int GPSStatus;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public long getSportStrat() {
        return sportStrat;
    }

    public void setSportStrat(long sportStrat) {
        this.sportStrat = sportStrat;
    }

    public int getGPSStatus() {
        return GPSStatus;
    }

    public void setGPSStatus(int GPSStatus) {
        this.GPSStatus = GPSStatus;
    }
}
