/*
 * Holds an alarm's name, time, frequency, open state and id. The fields are public as well as
 * having accessors.
 */
package com.zensatix.ble.entity;

public class AlarmInfo extends BaseInfo {

    /**
     * These are boxed, so unset values are null, and unboxing one into an int throws
     * NullPointerException.
     */
    public String name;
    public Integer time;
    public Integer frequency;
    public Integer isOpen;
    public Integer alarmId;

    public Integer getAlarmId() {
        return alarmId;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public String getName() {
        return name;
    }

    public Integer getTime() {
        return time;
    }

    public void setAlarmId(Integer alarmId) {
        this.alarmId = alarmId;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    /**
     * Ends with BaseInfo's toString, which gives "BaseInfo{}".
     */
    @Override
    public String toString() {
        return "AlarmInfo{" +
                "alarmId='" + alarmId + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", frequency='" + frequency + '\'' +
                ", isOpen=" + isOpen +
                "} " + super.toString();
    }
}
