/*
 * Holds a live snapshot of a running workout for one device, stamped with a time. It covers
 * elapsed time, distance, calories, step count, cadence, the hr field, current pace, status and
 * sport type. Every field is public, each getter and setter simply reads or writes its field, and
 * toString lists all eleven values.
 */
package com.zensatix.ble.entity;

public class SportRealtimeInfo extends BaseInfo {
    /**
     * UTC时间
     */
    public long timestamp;
    /**
     * MAC地址
     */
    public String mac;
    /**
     * 运动持续时间
     */
    public long duration;
    /**
     * 运动距离
     */
    public long distances;
    /**
     * 过程卡路里
     */
    public long calories;
    /**
     * 实时步频
     */
    public int stepFrequency;
    /**
     * 实时心率
     */
    public int hr;
    /**
     * 当前配速
     */
    public int pace;
    /**
     * 运动步数
     */
    public long step;
    /**
     * 运动状态
     */
    public int sportStatus;
    /**
     * 运动类型
     */
    public int sportType;

    public long getCalories() {
        return this.calories;
    }

    /**
     * The field and its accessors are plural, getDistances and setDistances, so code looking for
     * getDistance will not find it.
     */
    public long getDistances() {
        return this.distances;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getHr() {
        return this.hr;
    }

    public String getMac() {
        return this.mac;
    }

    public int getPace() {
        return this.pace;
    }

    /**
     * sportStatus and sportType are raw int codes. Nothing here maps them to names or checks their
     * range, so an unknown code passes through unchanged.
     */
    public int getSportStatus() {
        return this.sportStatus;
    }

    public int getSportType() {
        return this.sportType;
    }

    /**
     * duration, distances, calories and step are long, whereas stepFrequency, hr and pace are int,
     * so only the first four accept values above Integer.MAX_VALUE.
     */
    public long getStep() {
        return this.step;
    }

    public int getStepFrequency() {
        return this.stepFrequency;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public void setDistances(long distances) {
        this.distances = distances;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public void setStepFrequency(int stepFrequency) {
        this.stepFrequency = stepFrequency;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints fields in declaration order; a null mac shows as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SportReadInfo");
        sb.append("{timestamp=").append(this.timestamp);
        sb.append(", mac=").append(this.mac);
        sb.append(", duration=").append(this.duration);
        sb.append(", distances=").append(this.distances);
        sb.append(", calories=").append(this.calories);
        sb.append(", stepFrequency=").append(this.stepFrequency);
        sb.append(", hr=").append(this.hr);
        sb.append(", pace=").append(this.pace);
        sb.append(", step=").append(this.step);
        sb.append(", sportStatus=").append(this.sportStatus);
        sb.append(", sportType=").append(this.sportType);
        sb.append('}');
        return sb.toString();
    }
}
