/*
 * Maps one sleep record to a greenDAO table row: a start time, offsetTime and sleepType codes, the
 * device MAC, an upload flag, and the user and device ids.
 */
package com.velvonex.cemhealthdb;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 睡眠数据
 */
@Entity
public class DevSleepInfoDb {
    /**
     * A null id on insert lets SQLite assign the row id; a set id points at an existing row.
     */
    @Id
    private Long id;
    private Date startTime;
    /**
     * offsetTime and sleepType are plain ints stored as given; this class checks neither their
     * range nor their meaning.
     */
    private int offsetTime;
    private int sleepType;
    private String mac;
    /**
     * Starts false; only setIsUpload or the full constructor changes it.
     */
    private boolean isUpload;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;

    public DevSleepInfoDb() {
    }

    /**
     * Arguments follow the field order, so swapping offsetTime and sleepType compiles without
     * error but stores wrong data.
     */
    public DevSleepInfoDb(Long id, Date startTime, int offsetTime, int sleepType, String mac, boolean isUpload, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.startTime = startTime;
        this.offsetTime = offsetTime;
        this.sleepType = sleepType;
        this.mac = mac;
        this.isUpload = isUpload;
        this.userID = userID;
        this.DeviceID = DeviceID;
        this.DeviceIotId = DeviceIotId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public int getOffsetTime() {
        return this.offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public int getSleepType() {
        return this.sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDeviceID() {
        return this.DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getDeviceIotId() {
        return this.DeviceIotId;
    }

    public void setDeviceIotId(String DeviceIotId) {
        this.DeviceIotId = DeviceIotId;
    }
}
