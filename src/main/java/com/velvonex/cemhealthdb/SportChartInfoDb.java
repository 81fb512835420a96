/*
 * Stores one timestamped sample of a session as a greenDAO entity, with int stride, frequency,
 * speed, pace, hr and calories values, a text bt_mac, an int mac and the user and device
 * identifiers. A row belongs to a SportTotalInfoDb only by carrying that record's id in
 * totalRecId. The parent's getSportChartInfoList loads every chart row whose totalRecId matches.
 */
package com.velvonex.cemhealthdb;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运动详情
 */
@Entity
public class SportChartInfoDb {
    /**
     * Own primary key, boxed so it can stay null until insert; it is unrelated to totalRecId.
     */
    @Id
    private Long id;
    /**
     * A primitive long, so an unset row holds 0 instead of null. A row left at 0 is listed only
     * under a parent whose id is 0, so it must be set to the parent's id before storing.
     */
    private long totalRecId;
    private Date timestamp;
    private int stepStride;
    private int stepFrequency;
    private int speed;
    private int pace;
    private int hr;
    private int calories;
    /**
     * bt_mac is text while mac below is an int. They are separate columns, and nothing here
     * derives one from the other.
     */
    private String bt_mac;
    private int mac;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;

    /**
     * Leaves id, timestamp and the strings null and every number, totalRecId included, at zero.
     */
    public SportChartInfoDb() {
    }

    /**
     * Takes every column field in declaration order. totalRecId goes second and must be the
     * parent's key for the row to appear in that parent's list.
     */
    public SportChartInfoDb(Long id, long totalRecId, Date timestamp, int stepStride, int stepFrequency, int speed, int pace, int hr, int calories, String bt_mac, int mac, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.totalRecId = totalRecId;
        this.timestamp = timestamp;
        this.stepStride = stepStride;
        this.stepFrequency = stepFrequency;
        this.speed = speed;
        this.pace = pace;
        this.hr = hr;
        this.calories = calories;
        this.bt_mac = bt_mac;
        this.mac = mac;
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

    public long getTotalRecId() {
        return this.totalRecId;
    }

    public void setTotalRecId(long totalRecId) {
        this.totalRecId = totalRecId;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public int getStepStride() {
        return this.stepStride;
    }

    public void setStepStride(int stepStride) {
        this.stepStride = stepStride;
    }

    public int getStepFrequency() {
        return this.stepFrequency;
    }

    public void setStepFrequency(int stepFrequency) {
        this.stepFrequency = stepFrequency;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPace() {
        return this.pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getHr() {
        return this.hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public String getBt_mac() {
        return this.bt_mac;
    }

    public void setBt_mac(String bt_mac) {
        this.bt_mac = bt_mac;
    }

    public int getMac() {
        return this.mac;
    }

    public void setMac(int mac) {
        this.mac = mac;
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
