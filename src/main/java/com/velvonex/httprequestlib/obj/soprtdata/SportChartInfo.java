/*
 * Holds one point of a workout chart: calories, heart rate, pace, speed, step frequency, stride
 * and a timestamp. Each value sits in a plain field behind a getter and setter that store and
 * return it with no checks or conversion. Pace, speed, frequency and stride are ints even though
 * their notes speak of two decimal places, so any scaling is left to the code that fills them.
 */
package com.velvonex.httprequestlib.obj.soprtdata;

/**
 * 运动图表信息
 */
public class SportChartInfo {

    /**
     * 卡路里 单位：Kcal
     */
    private int calories;
    /**
     * 平均心率 单位：BPM
     */
    private int hr;
    /**
     * 配速 单位：保留两位小数
     */
    private int pace;
    /**
     * 速度，单位：保留两位小数
     */
    private int speed;

    /**
     * 步频/步 ，单位：保留两位小数
     */
    private int stepFrequency;
    /**
     * 步幅/秒，单位 保留两位小数
     */
    private int stepStride;
    /**
     * 时间
     */
    private long timestamp;

    public int getCalories() {
        return calories;
    }

    public int getHr() {
        return hr;
    }

    public int getPace() {
        return pace;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStepFrequency() {
        return stepFrequency;
    }

    public int getStepStride() {
        return stepStride;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStepFrequency(int stepFrequency) {
        this.stepFrequency = stepFrequency;
    }

    public void setStepStride(int stepStride) {
        this.stepStride = stepStride;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Lists all seven fields as name=value in declaration order; the timestamp appears as the
        // raw long number, not as a date.
        return "SportChartInfo{" +
                "calories=" + calories +
                ", hr=" + hr +
                ", pace=" + pace +
                ", speed=" + speed +
                ", stepFrequency=" + stepFrequency +
                ", stepStride=" + stepStride +
                ", timestamp=" + timestamp +
                '}';
    }
}
