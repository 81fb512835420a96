/*
 * Immutable pace split of a workout: distance, pace, a UnitType, a point index and a distance
 * tail, with an int named mac. The constructor stores each value as given, and the class has only
 * getters.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.UnitType;

public class DevSportPaceInfo {
    private int mac;
    private int distance;
    private int pace;
    /**
     * Holds whatever the caller passes, including null; the constructor does not check it.
     */
    private UnitType unit;
    private int pointIndex;
    private int distanceTail;

    public DevSportPaceInfo(int mac, int distance, int pace, UnitType unit, int pointIndex, int distanceTail){
        this.mac = mac;
        this.distance = distance;
        this.pace = pace;
        this.unit = unit;
        this.pointIndex = pointIndex;
        this.distanceTail = distanceTail;
    }

    public int getMac() {
        return mac;
    }

    public int getDistance() {
        return distance;
    }

    public int getPace() {
        return pace;
    }

    public UnitType getUnit() {
        return unit;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public int getDistanceTail() {
        return distanceTail;
    }
}
