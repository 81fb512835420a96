/*
 * Holds one day's detail within a parent record as plain fields with getters and setters. The day
 * is a java.util.Date shared by reference, while the flow level and pain are bare int codes.
 */
package com.velvonex.userdb;

import java.util.Date;

/**
 * 经期每天详情
 */
public class PeriodDetailDb {
    private Long id;
    /**
     * A primitive long, so it reads 0 until a parent is set.
     */
    private long parentId;
    private String userId;
    /**
     * The same Date object is stored and returned, so mutating it, whether it was passed to
     * setDate or returned by getDate, changes this record.
     */
    private Date date;
    /**
     * Neither int is range-checked, and both default to 0.
     */
    private int flowLevel;
    private int pain;
    private boolean isUpload;

    public PeriodDetailDb() {
    }

    /**
     * Assigns all seven arguments unchanged.
     */
    public PeriodDetailDb(Long id, long parentId, String userId, Date date, int flowLevel, int pain, boolean isUpload) {
        this.id = id;
        this.parentId = parentId;
        this.userId = userId;
        this.date = date;
        this.flowLevel = flowLevel;
        this.pain = pain;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParentId() {
        return this.parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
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

    public int getFlowLevel() {
        return this.flowLevel;
    }

    public void setFlowLevel(int flowLevel) {
        this.flowLevel = flowLevel;
    }

    public int getPain() {
        return this.pain;
    }

    public void setPain(int pain) {
        this.pain = pain;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
