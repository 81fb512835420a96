/*
 * Keeps reset-to-zero state for a device as plain fields with getters and setters. It declares no
 * id field, and every value is stored and returned as given.
 */
package com.velvonex.userdb;

/**
 * 设备归零
 */
public class DeviceResetZeroDb {
    private String sn;
    private String userId;
    private String deviceId;
    /**
     * A primitive long, so an unset value reads 0, never null.
     */
    private long lastResetZeroTime;
    /**
     * Int remaining duration; setSurplusDuration accepts negative values too, since nothing checks
     * the range.
     */
    private int surplusDuration;

    /**
     * All fields start at their defaults: three nulls and two zeros.
     */
    public DeviceResetZeroDb() {
    }

    public DeviceResetZeroDb(String sn, String userId, String deviceId, long lastResetZeroTime, int surplusDuration) {
        this.sn = sn;
        this.userId = userId;
        this.deviceId = deviceId;
        this.lastResetZeroTime = lastResetZeroTime;
        this.surplusDuration = surplusDuration;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getLastResetZeroTime() {
        return this.lastResetZeroTime;
    }

    public void setLastResetZeroTime(long lastResetZeroTime) {
        this.lastResetZeroTime = lastResetZeroTime;
    }

    public int getSurplusDuration() {
        return this.surplusDuration;
    }

    public void setSurplusDuration(int surplusDuration) {
        this.surplusDuration = surplusDuration;
    }
}
