/*
 * Maps one alcohol test record to a greenDAO table row: its time, the alcohol value, hr, spo,
 * pressure_pa, testType, the device type and MAC, an upload flag, and the user and device ids. It
 * can be built either with the no-argument constructor plus setters or with the all-argument
 * constructor. The id is the row's primary key.
 */
package com.velvonex.cemhealthdb;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 酒精数据
 */
@Entity
public class DevAlcoholInfoDb {
    /**
     * A Long rather than a long so it can be null; a null id on insert lets SQLite assign the next
     * row id.
     */
    @Id
    private Long id;
    private Date time;
    /**
     * Kept as a float, so a double passed to setAlcohol loses precision: 0.123456789 is stored as
     * about 0.12345679.
     */
    private float alcohol;
    private int hr;
    private int spo;
    private long pressure_pa;
    private int testType;
    private String deviceType;
    private String mac;
    /**
     * False after the no-argument constructor until setIsUpload(true) is called.
     */
    private boolean isUpload;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;

    public DevAlcoholInfoDb() {
    }

    /**
     * Arguments follow the field order; here alcohol is taken as a float, unlike the double that
     * setAlcohol accepts.
     */
    public DevAlcoholInfoDb(Long id, Date time, float alcohol, int hr, int spo, long pressure_pa, int testType, String deviceType, String mac, boolean isUpload, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.time = time;
        this.alcohol = alcohol;
        this.hr = hr;
        this.spo = spo;
        this.pressure_pa = pressure_pa;
        this.testType = testType;
        this.deviceType = deviceType;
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

    public float getAlcohol() {
        return this.alcohol;
    }

    // 设备上报的是 double，存 float
    public void setAlcohol(double alcohol) {
        this.alcohol = (float) alcohol;
    }

    public int getHr() {
        return this.hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getSpo() {
        return this.spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public long getPressure_pa() {
        return this.pressure_pa;
    }

    public void setPressure_pa(long pressure_pa) {
        this.pressure_pa = pressure_pa;
    }

    public int getTestType() {
        return this.testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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
