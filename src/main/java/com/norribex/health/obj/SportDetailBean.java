/*
 * Plain container for one finished sport session's summary: totals, averages and maxima, the
 * per-kilometre pace list and the GPS track. Every field is set and read independently and nothing
 * is derived from another field. Values such as averageSpeed, averPace or fastPace therefore agree
 * with distance and sportTime only if whoever fills the bean computes them that way.
 */
package com.norribex.health.obj;

import com.velvonex.gaodemap.GaoDeGpsLocation;

import java.util.List;

public class SportDetailBean {
    /**
     * Integer sport type code; this class maps it to no named type.
     */
    private int type;
    private int distance;  //总距离
    private int sportTime;  //运动时常
    private int calories;  //消耗卡数
    private float averageSpeed; //平均速度
    private int averageStride;  //平均步幅
    private int maxStride;  //最大步幅
    private int averageCadence;   //平均步频
    private int stepCount;  //总步数
    private int averageHeartRate;  //平均心率
    private int maxHeartRate;   //最大心率
    /**
     * Both lists are stored and returned by reference and start as null. Callers must null-check
     * them, and any change made through a getter's result is seen by every holder of this bean.
     */
    private List<PaceBean> paceBeans;  //配速数据
    private List<GaoDeGpsLocation> travelPoints;  //运动轨迹
    /**
     * The pace fields are longs while the other measures are ints or a float, so copying them into
     * int variables can truncate.
     */
    private long averPace; //平均配速
    private long fastPace;  //最快配速
    /**
     * Defaults to 0 until setSportEndTime is called.
     */
    private long sportEndTime;

    public long getSportEndTime() {
        return sportEndTime;
    }

    public void setSportEndTime(long sportEndTime) {
        this.sportEndTime = sportEndTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getAverageStride() {
        return averageStride;
    }

    public void setAverageStride(int averageStride) {
        this.averageStride = averageStride;
    }

    public int getMaxStride() {
        return maxStride;
    }

    public void setMaxStride(int maxStride) {
        this.maxStride = maxStride;
    }

    public int getAverageCadence() {
        return averageCadence;
    }

    public void setAverageCadence(int averageCadence) {
        this.averageCadence = averageCadence;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public List<PaceBean> getPaceBeans() {
        return paceBeans;
    }

    public void setPaceBeans(List<PaceBean> paceBeans) {
        this.paceBeans = paceBeans;
    }

    public List<GaoDeGpsLocation> getTravelPoints() {
        return travelPoints;
    }

    public void setTravelPoints(List<GaoDeGpsLocation> travelPoints) {
        this.travelPoints = travelPoints;
    }

    public long getAverPace() {
        return averPace;
    }

    public void setAverPace(long averPace) {
        this.averPace = averPace;
    }

    public long getFastPace() {
        return fastPace;
    }

    public void setFastPace(long fastPace) {
        this.fastPace = fastPace;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
