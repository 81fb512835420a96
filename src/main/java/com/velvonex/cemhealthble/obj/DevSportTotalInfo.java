/*
 * Mutable summary of one finished workout, created empty and then filled field by field through
 * setters; it computes nothing itself. It groups the headline totals, heart-rate, speed and
 * step-rate extremes, time in four heart-rate zones, and three per-point lists of track, pace and
 * chart entries. The lists are stored by reference, so changes made through a list returned by a
 * getter show up in this object. setTimestamp is overloaded and accepts either a Date or a count
 * of seconds.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.WorkoutType;

import java.util.Date;
import java.util.List;

public class DevSportTotalInfo {
    private Date timestamp;
    private long duration;
    private WorkoutType type;
    /**
     * Held as a float, unlike the long and int totals around it, so fractional values survive.
     */
    private float averSpeed;
    private long distance;
    private long calories;
    private int source;
    private long averPace;
    /**
     * All three lists stay null until their setters run, so callers must check for null before
     * iterating.
     */
    private List<DevSportTrackInfo> sportTrackInfoList;
    private List<DevSportPaceInfo> sportPaceInfoList;
    private List<DevSportChartInfo> sportChartInfoList;


    private int hr;//心率
    private long step;//步数
    private int hrMax;//最大心率
    private int hrMin;//最小心率
    private float speedMax;//最大速度
    private float speedMin;//最小速度

    private int averStepPace;//平均步频
    private int maxStepPace;//最大步频
    private long fastPace;//最快配速
    private long limitValue;//极限值

    /**
     * These four zone totals are stored exactly as given; nothing here relates them to duration or
     * checks that they add up.
     */
    private long anaerobic;//无氧区间
    private long aerobic;//有氧区间
    private long fatBurning;//燃脂区间
    private long warmUp;//热身区间

    private String bt_mac;

    /**
     * Leaves every number at 0 and leaves timestamp, type, bt_mac and the three lists null until
     * setters fill them.
     */
    public DevSportTotalInfo() {
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Treats the argument as seconds since the epoch and multiplies by 1000 in long arithmetic for
     * Date's millisecond constructor, so 1 gives one second past the epoch. Passing milliseconds
     * here would land far in the future.
     */
    public void setTimestamp(long timestamp) {

        this.timestamp = new Date(timestamp * 1000);
    }

    /**
     * Keeps the caller's Date object itself, so later changes to that object also change this
     * summary's timestamp.
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public WorkoutType getType() {
        return type;
    }

    public void setType(WorkoutType type) {
        this.type = type;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getCalories() {
        return calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public float getAverSpeed() {
        return averSpeed;
    }

    public void setAverSpeed(float averSpeed) {
        this.averSpeed = averSpeed;
    }

    public long getAverPace() {
        return averPace;
    }

    public void setAverPace(long averPace) {
        this.averPace = averPace;
    }

    public List<DevSportTrackInfo> getSportTrackInfoList() {
        return sportTrackInfoList;
    }

    /**
     * Stores the given list as is, null included; the getter returns that same list.
     */
    public void setSportTrackInfoList(List<DevSportTrackInfo> sportTrackInfoList) {
        this.sportTrackInfoList = sportTrackInfoList;
    }

    public List<DevSportPaceInfo> getSportPaceInfoList() {
        return sportPaceInfoList;
    }

    /**
     * Same sharing rule as the track list: the caller's list is kept, not copied.
     */
    public void setSportPaceInfoList(List<DevSportPaceInfo> sportPaceInfoList) {
        this.sportPaceInfoList = sportPaceInfoList;
    }

    public List<DevSportChartInfo> getSportChartInfoList() {
        return sportChartInfoList;
    }

    /**
     * The chart list is also stored by reference; entries added to it later through the getter
     * become part of this summary.
     */
    public void setSportChartInfoList(List<DevSportChartInfo> sportChartInfoList) {
        this.sportChartInfoList = sportChartInfoList;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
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

    public int getAverStepPace() {
        return averStepPace;
    }

    public void setAverStepPace(int averStepPace) {
        this.averStepPace = averStepPace;
    }

    public int getMaxStepPace() {
        return maxStepPace;
    }

    public void setMaxStepPace(int maxStepPace) {
        this.maxStepPace = maxStepPace;
    }

    public long getFastPace() {
        return fastPace;
    }

    public void setFastPace(long fastPace) {
        this.fastPace = fastPace;
    }

    public long getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(long limitValue) {
        this.limitValue = limitValue;
    }

    public long getAnaerobic() {
        return anaerobic;
    }

    public void setAnaerobic(long anaerobic) {
        this.anaerobic = anaerobic;
    }

    public long getAerobic() {
        return aerobic;
    }

    public void setAerobic(long aerobic) {
        this.aerobic = aerobic;
    }

    public long getFatBurning() {
        return fatBurning;
    }

    public void setFatBurning(long fatBurning) {
        this.fatBurning = fatBurning;
    }

    public long getWarmUp() {
        return warmUp;
    }

    public void setWarmUp(long warmUp) {
        this.warmUp = warmUp;
    }

    public String getBt_mac() {
        return bt_mac;
    }

    public void setBt_mac(String bt_mac) {
        this.bt_mac = bt_mac;
    }
}
