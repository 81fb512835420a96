/*
 * Carries a day's summary for a device: steps, distance, calories, total sleep time and a
 * heart-rate reading paired with its own timestamp. The fields are public and the accessors only
 * pass values through; toString lists all eight fields.
 */
package com.zensatix.ble.entity;

public class HealthTotalInfo extends BaseInfo {
    /**
     *  时间戳
     */
    public long timestamp;
    /**
     * 步数
     */
    public long steps;
    /**
     * 距离
     */
    public long distance;
    /**
     * 卡路里
     */
    public long calories;
    /**
     * 睡眠时间
     */
    public Integer sleepTime;
    /**
     * 心率
     */
    public Integer hr;
    /**
     * 心率时间戳
     */
    public long hrDate;

    /**
     * mac地址
     */
    public String mac;

    public long getCalories() {
        return this.calories;
    }

    public long getDistance() {
        return this.distance;
    }

    /**
     * sleepTime and hr are boxed and default to null, unlike the long fields that start at 0.
     * Unboxing either into an int before a setter runs throws NullPointerException, and toString
     * prints them as null.
     */
    public Integer getHr() {
        return this.hr;
    }

    /**
     * hrDate is kept apart from timestamp, so the heart-rate reading can carry a different moment
     * than the rest of the summary.
     */
    public long getHrDate() {
        return this.hrDate;
    }

    public String getMac() {
        return this.mac;
    }

    public Integer getSleepTime() {
        return this.sleepTime;
    }

    public long getSteps() {
        return this.steps;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setHr(Integer hr) {
        this.hr = hr;
    }

    public void setHrDate(long hrDate) {
        this.hrDate = hrDate;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSleepTime(Integer sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StepSummaryInfo");
        sb.append("{timestamp=").append(this.timestamp);
        sb.append(", steps=").append(this.steps);
        sb.append(", distance=").append(this.distance);
        sb.append(", calories=").append(this.calories);
        sb.append(", sleepTime=").append(this.sleepTime);
        sb.append(", hr=").append(this.hr);
        sb.append(", hrDate=").append(this.hrDate);
        sb.append(", mac='").append(this.mac).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
