/*
 * Holds one alcohol monitor period as plain get/set values: its position index, start and end time
 * strings, a frequency string and an on/off flag.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One alcohol monitor period of the device settings (attributes.alcohol_monitor_<start>_<end>_<index>[_<open>]).
 */
public class MqttPeriodBean {
    private int index;
    /**
     * Times and frequency are kept as Strings, exactly as set; nothing here parses them or checks
     * that start is before end.
     */
    private String startTime;
    private String endTime;
    private String frequency;
    private boolean open;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
