/*
 * Holds the do-not-disturb settings for one user and device as a plain data object. It has three
 * boolean switches and an optional start and end time, each reachable as a public field and
 * through a getter and setter pair. Nothing here checks the values or ties the switches to the
 * times. toString renders every field and then appends the text the parent BaseInfo produces.
 */
package com.zensatix.ble.entity;

public class DisturbInfo extends BaseInfo {
    public String userId;
    public String mac;
    public boolean allday;//全天开关
    public boolean notWear;//默认关闭
    public boolean timing;//默认关闭
    /**
     * Boxed so that an unset time reads as null; assigning the getter result to an int while it is
     * still null throws NullPointerException.
     */
    public Integer startTime;
    public Integer endTime;


    public boolean getAllday() {
        return allday;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public String getMac() {
        return mac;
    }

    public boolean getNotWear() {
        return notWear;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public boolean getTiming() {
        return timing;
    }

    public String getUserId() {
        return userId;
    }

    public void setAllday(boolean allday) {
        this.allday = allday;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNotWear(boolean notWear) {
        this.notWear = notWear;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public void setTiming(boolean timing) {
        this.timing = timing;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String toString() {
        String sb = "DistubInfo{" +
                "userId=" + userId +
                ", mac='" + mac + "'" +
                ", allday='" + allday + "'" +
                ", notWear='" + notWear + "'" +
                ", timing=" + timing +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                "} " + super.toString();
        return sb;
    }
}
