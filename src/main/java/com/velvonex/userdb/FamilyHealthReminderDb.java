/*
 * Holds one health reminder about a family member as plain fields with getters and setters. The
 * reminder detail travels as a JSON string and the location as a link string, and neither is
 * parsed or checked here.
 */
package com.velvonex.userdb;

/**
 * 家人健康提醒
 */
public class FamilyHealthReminderDb {
    private Long id;
    /**
     * userId and familyUserId are separate fields, and nothing here requires them to differ.
     */
    private String userId;
    private String familyUserId;
    private String account;
    private String nickname;
    private String headImgUrl;
    private String healthReminder;
    /**
     * Raw JSON text that callers must parse; invalid JSON is stored just as readily as valid JSON.
     */
    private String reminderDataJson;
    private String locationUrl;
    /**
     * A primitive long, so an unset time reads 0.
     */
    private long time;

    /**
     * A fresh object has id and all eight strings null and time 0.
     */
    public FamilyHealthReminderDb() {
    }

    /**
     * Stores all ten arguments as given, in declaration order.
     */
    public FamilyHealthReminderDb(Long id, String userId, String familyUserId, String account, String nickname, String headImgUrl, String healthReminder, String reminderDataJson, String locationUrl, long time) {
        this.id = id;
        this.userId = userId;
        this.familyUserId = familyUserId;
        this.account = account;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.healthReminder = healthReminder;
        this.reminderDataJson = reminderDataJson;
        this.locationUrl = locationUrl;
        this.time = time;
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

    public String getFamilyUserId() {
        return this.familyUserId;
    }

    public void setFamilyUserId(String familyUserId) {
        this.familyUserId = familyUserId;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getHealthReminder() {
        return this.healthReminder;
    }

    public void setHealthReminder(String healthReminder) {
        this.healthReminder = healthReminder;
    }

    public String getReminderDataJson() {
        return this.reminderDataJson;
    }

    /**
     * Replaces the whole JSON string; it is not merged with the previous value.
     */
    public void setReminderDataJson(String reminderDataJson) {
        this.reminderDataJson = reminderDataJson;
    }

    /**
     * Returns the stored link text without checking that it is well formed.
     */
    public String getLocationUrl() {
        return this.locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
