/*
 * Holds one stored reading as a greenDAO entity with a time, a double temp, two int values hr and
 * type, the source mac and device identifiers, the owning userID and an isUpload flag. It has no
 * relations and no logic, so each field maps straight to one column and callers fill it through a
 * constructor or the setters.
 */
package com.velvonex.cemhealthdb;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 温度数据
 */
@Entity
public class DevTempInfoDb {
    /**
     * Primary key, boxed as Long so a new record can keep it null until the row is inserted and a
     * key is assigned.
     */
    @Id
    private Long id;
    private Date time;
    private double temp;
    private int hr;
    private int type;
    private String mac;
    /**
     * A record built with the no-arg constructor starts with this false, and only setIsUpload or
     * the full constructor changes it.
     */
    private boolean isUpload;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;

    /**
     * Leaves id, time and every string null, the numbers at zero and isUpload false, so a caller
     * must set each value it needs before storing.
     */
    public DevTempInfoDb() {
    }

    public DevTempInfoDb(Long id, Date time, double temp, int hr, int type, String mac, boolean isUpload, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.time = time;
        this.temp = temp;
        this.hr = hr;
        this.type = type;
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

    public double getTemp() {
        return this.temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public int getHr() {
        return this.hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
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
