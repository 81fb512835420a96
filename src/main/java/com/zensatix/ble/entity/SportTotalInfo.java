/*
 * Carries the summary a device reports after a workout ends: start time, duration, distance,
 * calories, steps, and speed, pace, step-rate and heart-rate figures. It also holds time spent in
 * heart zones and three lists for the chart, the track and the pace splits. Every field is public
 * and mirrored by a getter and setter that store or return the value as is, with no unit
 * conversion or range check. Unset numeric fields read as 0, and unset lists and the address
 * string read as null.
 */
package com.zensatix.ble.entity;

import java.util.List;

/**
 * 运动结束之后设备携带会话数据
 *
 *
 */
public class SportTotalInfo  extends BaseInfo {

    /**
     * 运动开始时间（时间戳）
     */
    public long timestamp;

    /**
     * 运动时长（单位秒）
     */
    public long duration;

    /**
     * 运动类型
     */
    public int type;

    /**
     * 运动距离（单位米）
     */
    public long distance;

    /**
     * 运动来源
     * 0：计划
     * 1：主动
     */
    public int source;

    /**
     * 卡路里，单位千卡
     */
    public long calories;


    /**
     * 总步数
     */
    public long step;

    /**
     * 平均速度
     */
    public float averSpeed;
    /**
     * Peak speed, held as a float like averSpeed rather than as a whole number like the pace
     * fields below.
     */
    public float speedMax;

    /**
     * 最小差速
     */
    public long fastPace;
    /**
     * 平均差速
     */
    public long averPace;

    /**
     * Lowest speed, the float counterpart of speedMax; it is declared after the pace fields but
     * pairs with speedMax and averSpeed.
     */
    public float speedMin;

    /**
     * 平均步频
     */
    public int averStepPace;

    /**
     * 最大步频
     */
    public int maxStepPace;

    /**
     * 心率：
     * 总运动心率用 1 个字节描述，数值范围 0~255
     */
    public int hr;

    /**
     * 处理最大最小未运动数据，填0
     * */
    public int hrMax, hrMin;

    /**
     *有氧时间，单位秒
     */
    public long aerobic;

    /**
     * 无氧时间，单位秒
     */
    public long anaerobic;

    /**
     * 热身时间，单位：s
     */
    public long warmUp;

    /**
     *燃脂时间，单位：s
     */
    public long fatBurning;

    //单位:(分钟/公里)
    public long limitValue;

    /**
     *运动图表中心率
     */
    public List<SportChartInfo> sportChartInfoList;
    /**
     * 运行轨迹
     */
    public List<SportTrackInfo> sportTrackInfoList;
    /**
     * 配速list
     */
    public List<SportPaceInfo> sportPaceInfoList;
    /**
     * Device address string for the session. It stays null until setBt_mac is called, and toString
     * then prints the word null.
     */
    public String bt_mac;

    public long getAerobic() {
        return aerobic;
    }

    public long getAnaerobic() {
        return anaerobic;
    }

    public long getAverPace() {
        return averPace;
    }

    public float getAverSpeed() {
        return averSpeed;
    }

    public int getAverStepPace() {
        return averStepPace;
    }

    public String getBt_mac() {
        return bt_mac;
    }

    public long getCalories() {
        return calories;
    }

    public long getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public long getFastPace() {
        return fastPace;
    }

    public long getFatBurning() {
        return fatBurning;
    }

    /**
     * Returns the whole-session heart rate; the field comment limits it to 0 to 255, but nothing
     * here enforces that range.
     */
    public int getHr() {
        return hr;
    }

    public int getHrMax() {
        return hrMax;
    }

    public int getHrMin() {
        return hrMin;
    }

    /**
     * Returns a value in minutes per kilometre, the only field here with a pace unit stated; like
     * the others it is stored without conversion.
     */
    public long getLimitValue() {
        return limitValue;
    }

    public int getMaxStepPace() {
        return maxStepPace;
    }

    public int getSource() {
        return source;
    }

    public float getSpeedMax() {
        return speedMax;
    }

    public float getSpeedMin() {
        return speedMin;
    }

    /**
     * Returns the stored list reference, not a copy, so callers that change it change this
     * object's data; it is null when never set.
     */
    public List<SportChartInfo> getSportChartInfoList() {
        return sportChartInfoList;
    }

    public List<SportPaceInfo> getSportPaceInfoList() {
        return sportPaceInfoList;
    }

    public List<SportTrackInfo> getSportTrackInfoList() {
        return sportTrackInfoList;
    }

    public long getStep() {
        return step;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public long getWarmUp() {
        return warmUp;
    }

    public void setAerobic(long aerobic) {
        this.aerobic = aerobic;
    }

    public void setAnaerobic(long anaerobic) {
        this.anaerobic = anaerobic;
    }

    public void setAverPace(long averPace) {
        this.averPace = averPace;
    }

    public void setAverSpeed(float averSpeed) {
        this.averSpeed = averSpeed;
    }

    public void setAverStepPace(int averStepPace) {
        this.averStepPace = averStepPace;
    }

    public void setBt_mac(String bt_mac) {
        this.bt_mac = bt_mac;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFastPace(long fastPace) {
        this.fastPace = fastPace;
    }

    public void setFatBurning(long fatBurning) {
        this.fatBurning = fatBurning;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    /**
     * hrMax and hrMin are declared together and default to 0, which is also the value the field
     * comment prescribes for missing data, so a 0 reads the same whether the field was never set
     * or was filled in as missing.
     */
    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public void setLimitValue(long limitValue) {
        this.limitValue = limitValue;
    }

    public void setMaxStepPace(int maxStepPace) {
        this.maxStepPace = maxStepPace;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSpeedMax(float speedMax) {
        this.speedMax = speedMax;
    }

    public void setSpeedMin(float speedMin) {
        this.speedMin = speedMin;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getSportChartInfoList; the track and pace setters work the same way.
     */
    public void setSportChartInfoList(List<SportChartInfo> sportChartInfoList) {
        this.sportChartInfoList = sportChartInfoList;
    }

    public void setSportPaceInfoList(List<SportPaceInfo> sportPaceInfoList) {
        this.sportPaceInfoList = sportPaceInfoList;
    }

    public void setSportTrackInfoList(List<SportTrackInfo> sportTrackInfoList) {
        this.sportTrackInfoList = sportTrackInfoList;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWarmUp(long warmUp) {
        this.warmUp = warmUp;
    }

    /**
     * Prints the timing, type, source, distance, calorie, speed, pace, step and heart-rate figures
     * and bt_mac. It leaves out aerobic, anaerobic, warmUp, fatBurning, limitValue, averStepPace
     * and the three lists, so those never appear in this text.
     */
    @Override
    public String toString() {
        return "SportTotalInfo{" +
                "timestamp=" + timestamp +
                ", duration=" + duration +
                ", type=" + type +
                ", distance=" + distance +
                ", source=" + source +
                ", calories='" + calories + '\'' +
                ", averSpeed='" + averSpeed + '\'' +
                ", averPace='" + averPace + '\'' +
                ", hr='" + hr + '\'' +
                ", step='" + step + '\'' +
                ", hrMax=" + hrMax +
                ", hrMin=" + hrMin +
                ", speedMax=" + speedMax +
                ", speedMin=" + speedMin +
                ", maxStepPace=" + maxStepPace +
                ", fastPace=" + fastPace +
                ", bt_mac=" + bt_mac +
                '}';
    }
}
