/*
 * Records one pace point of a workout: the distance reached, split into a whole part and a tail,
 * the pace there, a unit code and the point's index, plus two device fields. toString lists every
 * field and then appends the parent BaseInfo's own text.
 */
package com.zensatix.ble.entity;

public class SportPaceInfo extends BaseInfo {
    /**
     * 设备地址
     */
    public int mac;
    /**
     * 距离
     */
    public int distance;
    /**
     * 配速
     */
    public int pace;
    /**
     * 单位
     */
    public int unit;

    /**
     * 点索引
     */
    public int pointIndex;

    /**
     * 距离的小数部分（需要与distance共同构成运动距离）
     */
    public int distanceTail;

    /**
     * 蓝牙MAC地址
     */
    public String bt_mac;

    public String getBt_mac() {
        return bt_mac;
    }
    public int getDistance() {
        return this.distance;
    }

    public int getDistanceTail() {
        return distanceTail;
    }

    public int getMac() {
        return this.mac;
    }

    public int getPace() {
        return this.pace;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public int getUnit() {
        return unit;
    }

    public void setBt_mac(String bt_mac) {
        this.bt_mac = bt_mac;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Nothing here joins distanceTail with distance, and setting one leaves the other as it was,
     * so code needing the full distance has to read both.
     */
    public void setDistanceTail(int distanceTail) {
        this.distanceTail = distanceTail;
    }

    public void setMac(int mac) {
        this.mac = mac;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    /**
     * pointIndex is stored as given, with no check for duplicates or order across points.
     */
    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SportPace1Info");
        sb.append("{");
        sb.append(", mac=").append(this.mac);
        sb.append(", distance=").append(this.distance);
        sb.append(", pace=").append(this.pace);
        sb.append(", unit").append(this.unit);
        sb.append(", pointIndex").append(this.pointIndex);
        sb.append(", distanceTail").append(this.distanceTail);
        sb.append(", bt_mac").append(this.bt_mac);
        sb.append("} ");
        return sb.toString() + super.toString();
    }
}
