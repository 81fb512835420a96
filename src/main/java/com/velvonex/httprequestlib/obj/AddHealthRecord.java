/*
 * Mutable holder of one health record to add: two long timestamps, time and addTime, plus three
 * free-text strings for symptom, description and drink remark, each read and written through a
 * plain getter and setter pair.
 */
package com.velvonex.httprequestlib.obj;

/**
 * Request body adding a health record.
 */
public class AddHealthRecord {
    /**
     * Both times are longs and start at 0, so a record built without setTime or setAddTime carries
     * 0 in them.
     */
    private long time;
    private long addTime;
    private String symptom;
    private String description;
    private String drinkRemark;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDrinkRemark() {
        return drinkRemark;
    }

    public void setDrinkRemark(String drinkRemark) {
        this.drinkRemark = drinkRemark;
    }
}
