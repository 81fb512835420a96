/*
 * Serializable record of one behavior entry, mixing one integer value, several free-text strings
 * for mood and body areas, and a long date-time.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

public class BehaviorInfo implements Serializable {

    /**
     * Being a primitive int, an unset value reads 0, while the unset String fields read null.
     */
    private int sexualBehavior;
    private String mood;
    private String head;
    private String waist;
    private String abdomen;
    private String body;
    private String others;
    /**
     * Stored as a raw long with no conversion or validation here, so whatever time unit the caller
     * uses passes through as given.
     */
    private long dateTime;//日期时间


    public int getSexualBehavior() {
        return sexualBehavior;
    }

    public void setSexualBehavior(int sexualBehavior) {
        this.sexualBehavior = sexualBehavior;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getAbdomen() {
        return abdomen;
    }

    public void setAbdomen(String abdomen) {
        this.abdomen = abdomen;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
