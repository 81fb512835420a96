/*
 * Mutable holder for one alarm: an on/off flag that starts false and two strings kept exactly as
 * set, with no parsing or checking of frequency or clock time.
 */
package com.velvonex.httprequestlib;

/**
 * One alarm clock of the device settings (attributes.clock_<frequency>_<time>).
 */
public class MqttClockBean {
    private boolean open;
    private String frequency;
    private String clockTime;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }
}
