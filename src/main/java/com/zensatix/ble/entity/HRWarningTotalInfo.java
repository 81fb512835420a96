/*
 * Summarizes one high heart-rate warning episode for a device. It records the time span, the
 * highest and lowest values seen, the threshold, whether a high-rate reminder is on, and the list
 * of individual HRWarningInfo samples. Apart from that list it is flat data with public fields and
 * matching accessors.
 */
package com.zensatix.ble.entity;

import java.util.List;

public class HRWarningTotalInfo extends BaseInfo {
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 最大心率值
     */
    public int maxHR;
    /**
     * 最小心率值
     */
    public int minHR;
    /**
     * 心率过高提醒
     */
    public boolean isHrHighRemind;
    /**
     * 时间数组
     */
    public List<HRWarningInfo> hrWarningInfoList;

    /**
     * mac地址
     */
    public String mac;
    /**
     * 心率阈值
     */
    public int hrThreshold;

    public long getEndTime() {
        return this.endTime;
    }

    public int getHrThreshold() {
        return this.hrThreshold;
    }

    public List<HRWarningInfo> getHrWarningInfoList() {
        return this.hrWarningInfoList;
    }

    public String getMac() {
        return this.mac;
    }

    public int getMaxHR() {
        return this.maxHR;
    }

    public int getMinHR() {
        return this.minHR;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * The field is named isHrHighRemind while the accessor pair is isHrHighRemind and
     * setHrHighRemind, so bean-style tools see a property called hrHighRemind.
     */
    public boolean isHrHighRemind() {
        return this.isHrHighRemind;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHrHighRemind(boolean hrHighRemind) {
        this.isHrHighRemind = hrHighRemind;
    }

    public void setHrThreshold(int hrThreshold) {
        this.hrThreshold = hrThreshold;
    }

    /**
     * Stores the caller's list itself, not a copy, so later additions or removals by the caller
     * show up here and in toString; a null list is kept as null.
     */
    public void setHrWarningInfoList(List<HRWarningInfo> hrWarningInfoList) {
        this.hrWarningInfoList = hrWarningInfoList;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaxHR(int maxHR) {
        this.maxHR = maxHR;
    }

    public void setMinHR(int minHR) {
        this.minHR = minHR;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The list is appended through its own toString, which for the usual List classes prints [a,
     * b] using HRWarningInfo.toString for each element, or null when no list was set.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HRWarningTotalInfo");
        sb.append("{startTime=").append(this.startTime);
        sb.append(", endTime=").append(this.endTime);
        sb.append(", maxHR=").append(this.maxHR);
        sb.append(", minHR=").append(this.minHR);
        sb.append(", isHrHighRemind=").append(this.isHrHighRemind);
        sb.append(", hrWarningInfoList=").append(this.hrWarningInfoList);
        sb.append(", mac='").append(this.mac).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
