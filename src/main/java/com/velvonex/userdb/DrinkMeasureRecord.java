/*
 * Pairs a record id and a user id with two long values, a record date and a period, all stored and
 * returned unchanged.
 */
package com.velvonex.userdb;

/**
 * 喝前测酒精值记录表
 */
public class DrinkMeasureRecord {
    private Long id;
    /**
     * Capitalised field name; the constructor and setUserId assign it without this because their
     * parameter is userId, and getUserId reads it back.
     */
    private String UserId;
    // 测量日期
    private long recordDate;
    // 日期对应的酒精值
    private long period;

    public DrinkMeasureRecord(Long id, String userId, long recordDate, long period) {
        this.id = id;
        UserId = userId;
        this.recordDate = recordDate;
        this.period = period;
    }

    public DrinkMeasureRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
