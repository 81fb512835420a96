/*
 * Holds one health-record entry for a user as a boxed key, the user id and two long time values,
 * each with a getter and a setter.
 */
package com.velvonex.userdb;

/**
 * 健康档案记录
 */
public class HealthHistoryRecord {
    /**
     * The key is named healthRecordId rather than id, and because it is a Long it stays null until
     * set.
     */
    private Long healthRecordId;
    private String userId;
    /**
     * date and addTime are separate longs; both read 0 until set, and nothing orders them.
     */
    private long date;
    private long addTime;

    public HealthHistoryRecord() {
    }

    public HealthHistoryRecord(Long healthRecordId, String userId, long date, long addTime) {
        this.healthRecordId = healthRecordId;
        this.userId = userId;
        this.date = date;
        this.addTime = addTime;
    }

    public Long getHealthRecordId() {
        return this.healthRecordId;
    }

    public void setHealthRecordId(Long healthRecordId) {
        this.healthRecordId = healthRecordId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
