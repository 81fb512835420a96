/*
 * A mutable holder for one watch alarm: an on/off flag, a time string and a frequency string, each
 * with a plain getter and setter.
 */
package com.norribex.health.mqtt.obj;

/**
 * One alarm clock of the watch; frequency holds the week days, e.g. "137".
 */
public class MqttClockBean {
    private boolean open;
    /**
     * Both strings are stored as given; no format is checked or enforced here.
     */
    private String clockTime;
    private String frequency;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
