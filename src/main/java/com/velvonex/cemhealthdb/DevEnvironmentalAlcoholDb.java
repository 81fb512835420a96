/*
 * Maps one environmental alcohol reading to a greenDAO table row: its time, the value, the device
 * MAC, an upload flag, and the user and device ids.
 */
package com.velvonex.cemhealthdb;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 环境酒精数据
 */
@Entity
public class DevEnvironmentalAlcoholDb {
    /**
     * A null id on insert lets SQLite pick the row id; a set id identifies an existing row.
     */
    @Id
    private Long id;
    private Date time;
    /**
     * Stored as a double at full precision, unlike the float alcohol field of DevAlcoholInfoDb.
     */
    private double alcoholValue;
    private String mac;
    /**
     * Starts false; only setIsUpload or the full constructor sets it.
     */
    private boolean isUpload;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;

    public DevEnvironmentalAlcoholDb() {
    }

    /**
     * Arguments follow the field order, beginning with the id, which may be null for a new row.
     */
    public DevEnvironmentalAlcoholDb(Long id, Date time, double alcoholValue, String mac, boolean isUpload, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.time = time;
        this.alcoholValue = alcoholValue;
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

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public double getAlcoholValue() {
        return this.alcoholValue;
    }

    public void setAlcoholValue(double alcoholValue) {
        this.alcoholValue = alcoholValue;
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
