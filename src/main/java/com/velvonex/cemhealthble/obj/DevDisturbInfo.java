/*
 * Mutable do-not-disturb settings: an enable flag and a start and end DevTime. Nothing is set by
 * default, so enable is false and both times stay null until their setters run.
 */
package com.velvonex.cemhealthble.obj;

public class DevDisturbInfo {

    private boolean enable;

    private DevTime startTime;
    private DevTime endTime;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public DevTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DevTime startTime) {
        this.startTime = startTime;
    }

    public DevTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DevTime endTime) {
        this.endTime = endTime;
    }
}
