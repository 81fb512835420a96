/*
 * Mutable holder for calories, duration, pace, hr and distances, with one getter and one setter
 * per field and no checks, so each value starts at zero until it is set.
 */
package com.norribex.health;

public class TestDevSportRealtimeInfo {
    private long calories;
    private long duration;
    private int pace;
    private int hr;
    private int distances;

    public int getDistances() {
        return distances;
    }

    public void setDistances(int distances) {
        this.distances = distances;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public long getCalories() {
        return calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }
}
