/*
 * Mutable drink-reminder settings: an on/off switch, an interval and a start and end DevTime. The
 * defaults are kept unless a setter receives a positive value.
 */
package com.velvonex.cemhealthble.obj;

public class DevDrinkInfo {
    private boolean drinkSwitch;
    private int intervalTime = 60;
    private DevTime startTime = new DevTime(8, 0);
    private DevTime endTime = new DevTime(20, 0);

    public boolean isDrinkSwitch() {
        return drinkSwitch;
    }

    public void setDrinkSwitch(boolean drinkSwitch) {
        this.drinkSwitch = drinkSwitch;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    /**
     * Zero or negative intervals are ignored, leaving the earlier value, which is 60 at first.
     */
    public void setIntervalTime(int intervalTime) {
        if (intervalTime > 0)
            this.intervalTime = intervalTime;
    }

    public DevTime getStartTime() {
        return startTime;
    }

    /**
     * Calls getTime() on the argument, so null throws NullPointerException; a time whose value is
     * 0 or less is dropped.
     */
    public void setStartTime(DevTime startTime) {
        if (startTime.getTime() > 0)
            this.startTime = startTime;
    }

    /**
     * Wraps a positive int in a new DevTime; 0 leaves the current start.
     */
    public void setStartTime(int startTimeInt) {
        if (startTimeInt > 0)
            this.startTime = new DevTime(startTimeInt);
    }

    public DevTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DevTime endTime) {
        if (endTime.getTime() > 0)
            this.endTime = endTime;
    }

    public void setEndTime(int endTimeInt) {
        if (endTimeInt > 0)
            this.endTime = new DevTime(endTimeInt);
    }
}
