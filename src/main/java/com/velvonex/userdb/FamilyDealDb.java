/*
 * Holds, per user id, two long timestamps and two int counts for reminder messages and followed
 * health data, set through the constructor or setters and returned as stored. No method derives
 * one value from another, so each time and its count change only when a caller sets them.
 */
package com.velvonex.userdb;

/**
 * 家庭消息处理表
 */

public class FamilyDealDb {
    private String userId;//登陆号
    private long reminderTime;//提醒通知时间
    private long healthDataTime;//关注的健康档案时间
    /**
     * Counts are plain ints with no lower bound, so a caller that decrements past zero stores a
     * negative number.
     */
    private int remindMessageCount;
    private int healthDataCount;

    public FamilyDealDb(String userId, long reminderTime, long healthDataTime, int remindMessageCount, int healthDataCount) {
        this.userId = userId;
        this.reminderTime = reminderTime;
        this.healthDataTime = healthDataTime;
        this.remindMessageCount = remindMessageCount;
        this.healthDataCount = healthDataCount;
    }

    /**
     * Leaves userId null and both times and both counts at 0.
     */
    public FamilyDealDb() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public long getHealthDataTime() {
        return healthDataTime;
    }

    public void setHealthDataTime(long healthDataTime) {
        this.healthDataTime = healthDataTime;
    }

    public int getRemindMessageCount() {
        return remindMessageCount;
    }

    public void setRemindMessageCount(int remindMessageCount) {
        this.remindMessageCount = remindMessageCount;
    }

    public int getHealthDataCount() {
        return healthDataCount;
    }

    public void setHealthDataCount(int healthDataCount) {
        this.healthDataCount = healthDataCount;
    }
}
