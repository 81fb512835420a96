/*
 * Holds one monitoring period as plain mutable fields: start and end time strings, a frequency
 * string, an index and an on/off flag. No field is checked or tied to another here, so an end
 * before the start is stored as is.
 */
package com.norribex.health.mqtt.obj;

/**
 * One period of the environment alcohol monitor.
 */
public class MqttPeriodBean {
    private String startTime;
    private String endTime;
    private String frequency;
    /**
     * Position of this period; nothing here keeps indexes unique.
     */
    private int index;
    private boolean open;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
