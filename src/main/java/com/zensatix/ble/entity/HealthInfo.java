/*
 * Holds one sample of daily health data for a device: activity totals, resting and dynamic heart
 * rate, blood oxygen, stress, sport type, sleep stage, hrv and breathing. The constructor fills
 * every metric with -1, and the getters and setters only read and write the public fields. A -1
 * read back therefore means no setter supplied that metric, as opposed to a measured zero.
 * toString lists all of the fields.
 */
package com.zensatix.ble.entity;

public class HealthInfo extends BaseInfo {
    /**
     * 时间戳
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
     * 静息心率
     */
    public int restHR;
    /**
     * 动态心率
     */
    public int dynamicHR;
    /**
     * 血氧
     */
    public int spo;
    /**
     * 压力
     */
    public int pressure;
    /**
     * 运动类型
     */
    public int sporttype;
    /**
     * 睡眠分期
     */
    public int sleep;
    /**
     * MAC地址
     */
    public String mac;

    /**
     * hrv
     */
    public int hrv;

    /**
     * 呼吸
     */
    public int breathing;

    /**
     * timestamp is the one number not set here, so it stays 0. mac starts as an empty string
     * rather than null, so toString and calls on mac do not meet null unless a caller sets it to
     * null.
     */
    public HealthInfo() {
        this.steps = -1;
        this.distance = -1;
        this.calories = -1;
        this.restHR = -1;
        this.dynamicHR = -1;
        this.spo = -1;
        this.pressure = -1;
        this.sporttype = -1;
        this.sleep = -1;
        this.mac = "";
        this.hrv = -1;
        this.breathing = -1;
    }

    public int getBreathing() {
        return this.breathing;
    }

    public long getCalories() {
        return this.calories;
    }

    public long getDistance() {
        return this.distance;
    }

    public int getDynamicHR() {
        return this.dynamicHR;
    }

    public int getHrv() {
        return this.hrv;
    }

    public String getMac() {
        return this.mac;
    }

    public int getPressure() {
        return this.pressure;
    }

    public int getRestHR() {
        return this.restHR;
    }

    public int getSleep() {
        return this.sleep;
    }

    public int getSpo() {
        return this.spo;
    }

    /**
     * Returns a boxed Integer although the field is a plain int. The value is autoboxed on each
     * call, so it is never null, and an untouched object yields the -1 set by the constructor.
     */
    public Integer getSporttype() {
        return this.sporttype;
    }

    public long getSteps() {
        return this.steps;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setBreathing(int breathing) {
        this.breathing = breathing;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setDynamicHR(int dynamicHR) {
        this.dynamicHR = dynamicHR;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setRestHR(int restHR) {
        this.restHR = restHR;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public void setSporttype(int sporttype) {
        this.sporttype = sporttype;
    }

    /**
     * steps, distance and calories are long while the remaining metrics are int, so only those
     * three setters accept values past Integer.MAX_VALUE, for example 3000000000.
     */
    public void setSteps(long steps) {
        this.steps = steps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HealthInfo");
        sb.append("{timestamp=").append(this.timestamp);
        sb.append(", steps=").append(this.steps);
        sb.append(", distance=").append(this.distance);
        sb.append(", calories=").append(this.calories);
        sb.append(", restHR=").append(this.restHR);
        sb.append(", dynamicHR=").append(this.dynamicHR);
        sb.append(", spo=").append(this.spo);
        sb.append(", pressure=").append(this.pressure);
        sb.append(", sporttype=").append(this.sporttype);
        sb.append(", sleep=").append(this.sleep);
        sb.append(", mac='").append(this.mac).append('\'');
        sb.append(", hrv=").append(this.hrv);
        sb.append(", breathing=").append(this.breathing);
        sb.append('}');
        return sb.toString();
    }
}
