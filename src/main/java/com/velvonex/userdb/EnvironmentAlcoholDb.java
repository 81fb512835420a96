/*
 * Describes one timed alcohol-check window for a user as plain fields with getters and setters.
 * Start, end and frequency are text, so no time arithmetic or ordering is enforced here.
 */
package com.velvonex.userdb;

/**
 * 环境测酒时段
 */
public class EnvironmentAlcoholDb {
    private Long id;
    private String userId;
    /**
     * startTime and endTime are independent Strings; nothing stops an end that falls before the
     * start or uses another format.
     */
    private String startTime;
    private String endTime;
    private String frequency;
    /**
     * Two separate flags; both start false and can be true together.
     */
    private boolean isOpen;
    private boolean isDefault;

    public EnvironmentAlcoholDb() {
    }

    /**
     * Takes the seven arguments and stores each unchanged.
     */
    public EnvironmentAlcoholDb(Long id, String userId, String startTime, String endTime, String frequency, boolean isOpen, boolean isDefault) {
        this.id = id;
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frequency = frequency;
        this.isOpen = isOpen;
        this.isDefault = isDefault;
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

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Frequency comes back as the same text that was set; this class does not interpret it.
     */
    public String getFrequency() {
        return this.frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public boolean getIsOpen() {
        return this.isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
