/*
 * Mutable container for one synced health sample from a band: activity totals, heart-rate,
 * blood-oxygen, pressure, hrv and breathing readings, a sport type, a sleep type, the band MAC and
 * the sample time. Callers fill it through setters. Primitive fields default to 0, and the time,
 * the MAC and both enum fields stay null until set.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.InfoSportType;
import com.velvonex.cemhealthble.type.SleepType;

import java.util.Date;

public class DevHealthInfo {
    // 同步历史数据时的时间戳
    private Date timestamp;
    // 步数
    private long steps;
    // 距离
    private long distance;
    // 卡路里
    private long calories;
    // 动态心率
    private int dynamicHR;
    // 静息心率
    private int restHR;
    // 血氧数据
    private int spo;
    // 压力数据
    private int pressure;
    // 运动类型
    private InfoSportType sporttype;
    // 睡眠
    private SleepType sleep;
    // mac
    private String mac;
    // hrv
    private int hrv;
    // breathing
    private int breathing;

    /**
     * Returns null until one of the two setTimestamp overloads has run.
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Takes seconds and multiplies by 1000 because Date counts milliseconds, so 3600 becomes
     * 3,600,000 ms after the epoch.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = new Date(timestamp * 1000);
    }

    /**
     * Stores the given Date as is, with no scaling.
     */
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

    public int getDynamicHR() {
        return dynamicHR;
    }

    public void setDynamicHR(int dynamicHR) {
        this.dynamicHR = dynamicHR;
    }

    public int getRestHR() {
        return restHR;
    }

    public void setRestHR(int restHR) {
        this.restHR = restHR;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public InfoSportType getSporttype() {
        return sporttype;
    }

    public void setSporttype(InfoSportType sporttype) {
        this.sporttype = sporttype;
    }


    /**
     * Returns null unless setSleep was called with a value.
     */
    public SleepType getSleep() {
        return sleep;
    }

    public void setSleep(SleepType sleep) {
        this.sleep = sleep;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getHrv() {
        return hrv;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public int getBreathing() {
        return breathing;
    }

    public void setBreathing(int breathing) {
        this.breathing = breathing;
    }

    /**
     * Lists every field; a null timestamp, sporttype, sleep or mac prints as null.
     */
    @Override
    public String toString() {
        return "DevHealthInfo{" +
                "timestamp=" + timestamp +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", dynamicHR=" + dynamicHR +
                ", restHR=" + restHR +
                ", spo=" + spo +
                ", pressure=" + pressure +
                ", sporttype=" + sporttype +
                ", sleep=" + sleep +
                ", mac='" + mac + '\'' +
                ", hrv=" + hrv +
                ", breathing=" + breathing +
                '}';
    }
}
