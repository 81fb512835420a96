/*
 * Holds one device fault report as plain fields with direct getters and setters. Values pass
 * through unchanged, and the Date is shared by reference rather than copied.
 */
package com.velvonex.userdb;

import java.util.Date;

/**
 * 设备故障
 */
public class DevFaultInfoDb {
    /**
     * Boxed Long that stays null until set, unlike the int fault code, which starts at 0.
     */
    private Long id;
    private String sn;
    private String deviceId;
    private String deviceType;
    private String version;
    /**
     * Int fault code with no range check; a fresh object reports 0.
     */
    private int faultCode;
    private String mac;
    /**
     * The Date object itself is stored and handed back, so changing it after setTime or getTime
     * also changes this record.
     */
    private Date time;
    private boolean isUpload;

    public DevFaultInfoDb() {
    }

    /**
     * Assigns all nine arguments as given.
     */
    public DevFaultInfoDb(Long id, String sn, String deviceId, String deviceType, String version, int faultCode, String mac, Date time, boolean isUpload) {
        this.id = id;
        this.sn = sn;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.version = version;
        this.faultCode = faultCode;
        this.mac = mac;
        this.time = time;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getFaultCode() {
        return this.faultCode;
    }

    public void setFaultCode(int faultCode) {
        this.faultCode = faultCode;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Date getTime() {
        return this.time;
    }

    /**
     * Null is accepted here, and getTime then returns null.
     */
    public void setTime(Date time) {
        this.time = time;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
