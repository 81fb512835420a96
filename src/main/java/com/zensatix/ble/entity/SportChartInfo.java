/*
 * Holds one point of a workout chart: its timestamp and the pace, speed, cadence, stride and
 * calories at that point, plus the hr field. All fields are public primitives except bt_mac, and
 * toString lists all nine of them.
 */
package com.zensatix.ble.entity;

public class SportChartInfo extends BaseInfo {
    /**
     * 当前时间戳
     */
    public long timestamp;

    /**
     * mac is an int here, while the device address text lives in bt_mac. The two are set
     * independently, and neither is derived from the other.
     */
    public int mac;

    public int pace;//配速

    public int speed; //时速

    public int hr;//心率

    public int stepFrequency; //步频

    public int stepStride; //步幅

    /**
     * calories is an int in this class, unlike the long calories fields of the summary entities,
     * so values above Integer.MAX_VALUE cannot be stored.
     */
    public int calories;//卡路里

    /**
     *  蓝牙MAC地址
     */
    public String bt_mac;

    /**
     * Returns null until setBt_mac is called, since nothing else here assigns it.
     */
    public String getBt_mac() {
        return bt_mac;
    }
    public int getCalories() {
        return this.calories;
    }

    public int getHr() {
        return this.hr;
    }

    public int getMac() {
        return this.mac;
    }

    public int getPace() {
        return this.pace;
    }

    public int getSpeed() {
        return this.speed;
    }

    public int getStepFrequency() {
        return this.stepFrequency;
    }

    public int getStepStride() {
        return this.stepStride;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setBt_mac(String bt_mac) {
        this.bt_mac = bt_mac;
    }
    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setMac(int mac) {
        this.mac = mac;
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

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SportChartInfo");
        sb.append("{");
        sb.append(", timestamp=").append(this.timestamp);
        sb.append(", mac=").append(this.mac);
        sb.append(", pace=").append(this.pace);
        sb.append(", speed=").append(this.speed);
        sb.append(", hr=").append(this.hr);
        sb.append(", stepFrequency=").append(this.stepFrequency);
        sb.append(", stepStride=").append(this.stepStride);
        sb.append(", calories=").append(this.calories);
        sb.append(", bt_mac=").append(this.bt_mac);
        sb.append('}');
        return sb.toString();
    }
}
