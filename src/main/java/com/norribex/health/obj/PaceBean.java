/*
 * Holds one pace sample: a consume time, a distance and the latitude/longitude where it was taken,
 * along with a kilometre index, a maximum consume time and a boolean flag that are only set
 * through setters. It stores values and computes nothing from them.
 */
package com.norribex.health.obj;

public class PaceBean {
    private int consumeTime;
    private int currentKilometer;
    private int maxConsumeTime;
    /**
     * Read with isMinConsume() and written with setMinConsume(), so the setter drops the "is"
     * prefix that the field name carries.
     */
    private boolean isMinConsume;
    private int distance;
    private double latitude;
    private double longitude;

    public PaceBean() {

    }

    /**
     * Leaves currentKilometer and maxConsumeTime at 0 and the isMinConsume flag at false until
     * their setters run.
     */
    public PaceBean(int consumeTime, int distance, double latitude, double longitude) {
        this.consumeTime = consumeTime;
        this.distance = distance;
        this.latitude = latitude;
        this.longitude = longitude;
    }


    public boolean isMinConsume() {
        return isMinConsume;
    }

    public void setMinConsume(boolean minConsume) {
        isMinConsume = minConsume;
    }

    public int getCurrentKilometer() {
        return currentKilometer;
    }

    public void setCurrentKilometer(int currentKilometer) {
        this.currentKilometer = currentKilometer;
    }

    public int getMaxConsumeTime() {
        return maxConsumeTime;
    }

    public void setMaxConsumeTime(int maxConsumeTime) {
        this.maxConsumeTime = maxConsumeTime;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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


}
