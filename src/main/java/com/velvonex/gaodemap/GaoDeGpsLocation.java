/*
 * Mutable holder with no logic of its own; nothing here computes distance or distanceCount, so
 * they hold whatever the caller stores.
 */
package com.velvonex.gaodemap;

/**
 * A location fix as the app passes it on: position, speed, source and accuracy, and for a workout
 * the step and total distance in metres.
 */
public class GaoDeGpsLocation {
    /**
     * The no-argument constructor leaves both at 0, so an unset fix reads as latitude 0, longitude
     * 0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    private float speed;
    /**
     * Null until set, since no constructor fills it.
     */
    private String address;
    private long time;
    private int loacationType;
    /**
     * Stored and returned without a range check, so any float the caller sets passes through.
     */
    private float gpsAccuracy;
    private int trustedLevel;
    private float distance;
    private float distanceCount;
    private int index;

    public GaoDeGpsLocation() {
    }

    /**
     * Sets only the position; speed, time, accuracy and both distances stay 0 and address stays
     * null.
     */
    public GaoDeGpsLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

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

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getLoacationType() {
        return loacationType;
    }

    public void setLoacationType(int loacationType) {
        this.loacationType = loacationType;
    }

    public float getGpsAccuracy() {
        return gpsAccuracy;
    }

    public void setGpsAccuracy(float gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public void setTrustedLevel(int trustedLevel) {
        this.trustedLevel = trustedLevel;
    }

    /** Metres since the previous fix. */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /** Metres of the whole workout so far. */
    public float getDistanceCount() {
        return distanceCount;
    }

    public void setDistanceCount(float distanceCount) {
        this.distanceCount = distanceCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
