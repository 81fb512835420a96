package com.velvonex.cemhealthble.obj;

/**
 * A time of day, kept as minutes since midnight (8:30 is 510), the form the device and the
 * settings store use.
 */
public class DevTime {
    private int time;

    public DevTime(int hour, int minute) {
        this.time = hour * 60 + minute;
    }

    public DevTime(int time) {
        this.time = time;
    }

    public int getHour() {
        return time / 60;
    }

    public int getMinute() {
        return time % 60;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return String.format("%02d:%02d", getHour(), getMinute());
    }
}
