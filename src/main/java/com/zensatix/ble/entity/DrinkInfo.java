/*
 * Carries a drink reminder setting: an on/off switch, a reminder interval and a start and end
 * time, all stored exactly as given.
 */
package com.zensatix.ble.entity;

public class DrinkInfo extends BaseInfo {
    public boolean drinkSwitch;
    /**
     * Plain ints default to 0, so a fresh object reads as switched off with a zero interval and a
     * zero window; no setter checks that startTime lies before endTime or that the interval is
     * positive.
     */
    public int intervalTime;
    public int startTime;
    public int endTime;

    public int getEndTime() {
        return this.endTime;
    }

    public int getIntervalTime() {
        return this.intervalTime;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public boolean isDrinkSwitch() {
        return this.drinkSwitch;
    }

    public void setDrinkSwitch(boolean drinkSwitch) {
        this.drinkSwitch = drinkSwitch;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DrinkInfo");
        sb.append("{drinkSwitch=").append(this.drinkSwitch);
        sb.append(", intervalTime=").append(this.intervalTime);
        sb.append(", startTime=").append(this.startTime);
        sb.append(", endTime=").append(this.endTime);
        sb.append('}');
        return sb.toString();
    }
}
