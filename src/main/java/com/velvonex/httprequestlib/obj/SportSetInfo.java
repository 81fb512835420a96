/*
 * Target for one sport type, held as three plain fields with getters and setters. It is
 * Serializable, and every field is an int or a String.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Target of one sport type.
 */
public class SportSetInfo implements Serializable {
    private int sportType;
    private int targetType;
    /**
     * The target value is kept as text, while the sport and target types are int codes.
     */
    private String targetValue;

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
