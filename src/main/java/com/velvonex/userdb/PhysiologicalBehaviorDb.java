/*
 * Holds one user's dated entry with two flags, a mood number and a symptoms string, through a
 * no-argument constructor, an all-fields constructor and one getter and setter per field; nothing
 * is validated or derived.
 */
package com.velvonex.userdb;

import java.util.Date;

/**
 * 生理行为
 */
public class PhysiologicalBehaviorDb {
    /**
     * Boxed so it can be null; the primitive fields instead read false or 0 when the no-argument
     * constructor is used.
     */
    private Long id;
    private String userId;
    private Date date;
    private boolean isSex;
    private int mood;
    private String symptoms;
    private boolean isUpload;

    public PhysiologicalBehaviorDb() {
    }

    public PhysiologicalBehaviorDb(Long id, String userId, Date date, boolean isSex, int mood, String symptoms, boolean isUpload) {
        this.id = id;
        this.userId = userId;
        // The Date is stored by reference, so changing that object later changes this entry too,
        // and getDate hands out the same object.
        this.date = date;
        this.isSex = isSex;
        this.mood = mood;
        this.symptoms = symptoms;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean getIsSex() {
        return this.isSex;
    }

    public void setIsSex(boolean isSex) {
        this.isSex = isSex;
    }

    public int getMood() {
        return this.mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public String getSymptoms() {
        return this.symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
