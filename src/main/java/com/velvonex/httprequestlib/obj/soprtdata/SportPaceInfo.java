/*
 * Holds one pace split of a workout: the distances around the split point, the pace, the index of
 * the track point it belongs to, and a unit flag. The setters store whatever they are given, with
 * no range checks.
 */
package com.velvonex.httprequestlib.obj.soprtdata;

/**
 * 每公里配速
 */
public class SportPaceInfo {
    /**
     * 公里以下部分公里点距离
     */
    private int distance;
    /**
     * 公里以下部分单点距离
     */
    private int distanceTail;
    /**
     * 配速/秒/每公里 ，单位：秒，保留两位小数
     */
    private int pace;
    /**
     * 运动点标号
     */
    private int pointIndex;
    /**
     * 公里点单位 0米 1英里
     */
    private int unit;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistanceTail() {
        return distanceTail;
    }

    public void setDistanceTail(int distanceTail) {
        this.distanceTail = distanceTail;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    /**
     * Returns the raw flag, 0 for metres and 1 for miles by the field note; any other value is
     * kept as given.
     */
    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
