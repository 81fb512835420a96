/*
 * Gathers the summary of one workout: its type, source and timestamp, totals such as distance,
 * steps, duration and calories, heart-rate and speed extremes, the time spent in each intensity
 * band, and three lists of chart points, pace splits and track points. Every member is a
 * getter/setter pair that stores or returns the value directly, except getAverPace, which turns an
 * unset value into 0. The lists are kept by reference, so this summary and whoever built the lists
 * share the same objects.
 */
package com.velvonex.httprequestlib.obj.soprtdata;

import java.util.List;

/**
 * 运动的总的数据信息
 */
public class SportTotalInfo {
    /**
     * 运动类型：0 日常步行；1 日常跑步；2 户外步行；3 户外跑步；4 跳绳；5 椭圆机；6 划船机；7 腰腹机；8 跑步机；9 动感单车；10 hiit训练；11 力量训练
     */
    private int type;
    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 有氧时间 单位：毫秒
     */
    private long aerobic;
    /**
     * 无氧时间 单位：毫秒
     */
    private long anaerobic;

    /**
     * 平均步频
     */
    private int averStepPace;
    /**
     * 平均速度 单位：保留两位小数
     */
    private float averSpeed;


    /**
     * 平均配速 单位：保留两位小数
     */
    private Long averPace;
    /**
     * 消耗的卡路里 单位：Kcal
     */
    private long calories;

    /**
     * 运动距离 单位：米
     */
    private long distance;

    /**
     * 运动持续时间 单位：毫秒
     */
    private long duration;
    /**
     * 最快配速 单位：秒，保留两位小数
     */
    private long fastPace;
    /**
     * 燃脂时间 单位：毫秒
     */
    private long fatBurning;
    /**
     * 平均心率 单位：BPM
     */
    private int hr;
    /**
     * 最大心率 单位：BPM
     */
    private int hrMax;
    /**
     * 最小心率 单位：BPM
     */
    private int hrMin;
    /**
     * 目标值 最大12位时间戳
     */
    private long limitValue;
    /**
     * 最高步频 单位 ：保留两位小数
     */
    private int maxStepPace;
    /**
     * 数据来源 ：0 手机 1 手环 2 心跳带
     */
    private int source;
    /**
     * 最大速度 单位：保留两位小数
     */
    private float speedMax;
    /**
     * 最小速度 单位：保留两位小数
     */
    private float speedMin;
    /**
     * 运动步数
     */
    private long step;
    /**
     * 热身时间 单位：毫秒
     */
    private long warmUp;

    /**
     * 图表数据
     */
    private List<SportChartInfo> sportChartInfoList;
    /**
     * 分段数据
     */
    private List<SportPaceInfo> sportPaceInfoList;

    /**
     * 轨迹信息
     */
    private List<SportTrackInfo> sportTrackInfoList;

    /**
     * Returns the type code as stored; the field note maps 0 to 11 onto workouts such as daily
     * walking, rope skipping or strength training, and values outside that range are not rejected.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getAerobic() {
        return aerobic;
    }

    public void setAerobic(long aerobic) {
        this.aerobic = aerobic;
    }

    public long getAnaerobic() {
        return anaerobic;
    }

    public void setAnaerobic(long anaerobic) {
        this.anaerobic = anaerobic;
    }

    /**
     * Speed values here are floats, unlike the int speed in SportChartInfo, so moving a value from
     * this class into a chart point needs an explicit cast.
     */
    public float getAverSpeed() {
        return averSpeed;
    }

    public void setAverSpeed(float averSpeed) {
        this.averSpeed = averSpeed;
    }

    /**
     * averPace is a boxed Long, so it can be unset; an object whose setAverPace was never called
     * returns 0 here instead of failing on unboxing null. Example: new
     * SportTotalInfo().getAverPace() gives 0L.
     */
    public long getAverPace() {
        return averPace == null ? 0L : averPace;
    }

    /**
     * The parameter is a primitive, so once this setter is called the field cannot be put back to
     * null through it.
     */
    public void setAverPace(long averPace) {
        this.averPace = averPace;
    }

    public int getAverStepPace() {
        return averStepPace;
    }

    public void setAverStepPace(int averStepPace) {
        this.averStepPace = averStepPace;
    }

    public long getCalories() {
        return calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFastPace() {
        return fastPace;
    }

    public void setFastPace(long fastPace) {
        this.fastPace = fastPace;
    }

    public long getFatBurning() {
        return fatBurning;
    }

    public void setFatBurning(long fatBurning) {
        this.fatBurning = fatBurning;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getHrMax() {
        return hrMax;
    }

    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    /**
     * Returned as stored; the field note calls it a target value of at most twelve digits, and
     * this class does not check that.
     */
    public long getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(long limitValue) {
        this.limitValue = limitValue;
    }

    public int getMaxStepPace() {
        return maxStepPace;
    }

    public void setMaxStepPace(int maxStepPace) {
        this.maxStepPace = maxStepPace;
    }

    /**
     * Source code as stored: 0 phone, 1 band, 2 heart-rate strap per the field note.
     */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public float getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(float speedMax) {
        this.speedMax = speedMax;
    }

    public float getSpeedMin() {
        return speedMin;
    }

    public void setSpeedMin(float speedMin) {
        this.speedMin = speedMin;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public long getWarmUp() {
        return warmUp;
    }

    public void setWarmUp(long warmUp) {
        this.warmUp = warmUp;
    }

    /**
     * Returns the stored list itself, not a copy, or null if no list was set; changes made through
     * the returned list show up in this object.
     */
    public List<SportChartInfo> getSportChartInfoList() {
        return sportChartInfoList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible here.
     */
    public void setSportChartInfoList(List<SportChartInfo> sportChartInfoList) {
        this.sportChartInfoList = sportChartInfoList;
    }

    public List<SportPaceInfo> getSportPaceInfoList() {
        return sportPaceInfoList;
    }

    public void setSportPaceInfoList(List<SportPaceInfo> sportPaceInfoList) {
        this.sportPaceInfoList = sportPaceInfoList;
    }

    public List<SportTrackInfo> getSportTrackInfoList() {
        return sportTrackInfoList;
    }

    public void setSportTrackInfoList(List<SportTrackInfo> sportTrackInfoList) {
        this.sportTrackInfoList = sportTrackInfoList;
    }

    @Override
    public String toString() {
        // Prints the averPace field directly, so an unset value shows as null even though
        // getAverPace reports 0. The lists print through their elements' own toString: chart
        // points show their fields, while SportPaceInfo defines no toString and shows as class
        // name and hash code.
        return "SportTotalInfo{" +
                "type=" + type +
                ", timestamp=" + timestamp +
                ", aerobic=" + aerobic +
                ", anaerobic=" + anaerobic +
                ", averSpeed=" + averSpeed +
                ", averPace=" + averPace +
                ", averStepPace=" + averStepPace +
                ", calories=" + calories +
                ", distance=" + distance +
                ", duration=" + duration +
                ", fastPace=" + fastPace +
                ", fatBurning=" + fatBurning +
                ", hr=" + hr +
                ", hrMax=" + hrMax +
                ", hrMin=" + hrMin +
                ", limitValue=" + limitValue +
                ", maxStepPace=" + maxStepPace +
                ", source=" + source +
                ", speedMax=" + speedMax +
                ", speedMin=" + speedMin +
                ", step=" + step +
                ", warmUp=" + warmUp +
                ", sportChartInfoList=" + sportChartInfoList +
                ", sportPaceInfoList=" + sportPaceInfoList +
                ", sportTrackInfoList=" + sportTrackInfoList +
                '}';
    }
}
