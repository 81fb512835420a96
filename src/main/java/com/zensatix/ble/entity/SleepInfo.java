/*
 * Describes one sleep segment for a device: a start time, an offset from it and the sleep type of
 * that segment, with plain accessors and a toString listing all four fields.
 */
package com.zensatix.ble.entity;

public class SleepInfo extends BaseInfo {
    /**
     * MAC地址
     */
    public String mac;
    /**
     * 起始时间
     */
    public long startTime;
    /**
     * 时间偏移量
     */
    public int offsetTime;
    /**
     * 睡眠类型
     */
    public int sleepType;

    public String getMac() {
        return this.mac;
    }

    /**
     * offsetTime is an int while startTime is a long, so the offset covers a smaller range. The
     * two are stored separately, and nothing here adds them together.
     */
    public int getOffsetTime() {
        return this.offsetTime;
    }

    public int getSleepType() {
        return this.sleepType;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SleepInfo");
        sb.append("{mac='").append(this.mac).append('\'');
        sb.append(", startTime=").append(this.startTime);
        sb.append(", offsetTime=").append(this.offsetTime);
        sb.append(", sleepType=").append(this.sleepType);
        sb.append('}');
        return sb.toString();
    }
}
