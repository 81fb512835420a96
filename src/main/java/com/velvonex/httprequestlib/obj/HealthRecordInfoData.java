/*
 * Holds one full health record: id, two time values, three texts and image URLs.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * One health record.
 */
public class HealthRecordInfoData {
    private long healthRecordId;
    private long time;
    private long addTime;
    private String symptom;
    private String description;
    private String drinkRemark;
    /**
     * getImagesUrl returns this list itself, so changes a caller makes to it change the record; it
     * is null when no list was filled.
     */
    private List<String> imagesUrl;

    public long getHealthRecordId() {
        return healthRecordId;
    }

    public long getTime() {
        return time;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getDescription() {
        return description;
    }

    public String getDrinkRemark() {
        return drinkRemark;
    }

    public List<String> getImagesUrl() {
        return imagesUrl;
    }
}
