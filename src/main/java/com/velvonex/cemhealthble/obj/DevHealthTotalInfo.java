/*
 * Mutable container for cumulative health totals from a device: steps, distance, calories, sleep
 * time and a heart rate with its own date, plus the sample time and MAC.
 */
package com.velvonex.cemhealthble.obj;

import java.util.Date;

public class DevHealthTotalInfo { // 所有的累计数据
    // 同步历史数据时的时间戳
    private Date timestamp;
    // 步数
    private long steps;
    // 距离
    private long distance;
    // 卡路里
    private long calories;
    // 睡眠时长
    private Integer sleepTime;
    // hr
    private Integer hr;
    // hr的日期
    private Date hrDate;
    // mac
    private String mac;

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Seconds are multiplied by 1000 to get the milliseconds Date uses.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = new Date(timestamp * 1000);
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getCalories() {
        return calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    /**
     * Returns Integer rather than int, so the result is null when no sleep time was set, and
     * unboxing it without a check throws NullPointerException.
     */
    public Integer getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(Integer sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**
     * Also null when unset, for the same reason as the sleep time.
     */
    public Integer getHr() {
        return hr;
    }

    public void setHr(Integer hr) {
        this.hr = hr;
    }

    public Date getHrDate() {
        return hrDate;
    }

    /**
     * Uses the same seconds-to-milliseconds scaling as setTimestamp(long).
     */
    public void setHrDate(long hrDate) {
        this.hrDate = new Date(hrDate * 1000);
    }

    public void setHrDate(Date hrDate) {
        this.hrDate = hrDate;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
