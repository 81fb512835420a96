package com.velvonex.cemhealthdb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;

import java.util.Date;

@Entity
public class DevHealthTotalInfoDb {
    @Index(unique = true)
    @Id
    private Long id;
    @NotNull
    private Date timestamp;
    private long steps;
    private long distance;
    private long calories;
    private Integer sleepTime;
    private Integer hr;
    private Date hrDate;
    private String mac;
    private Date saveTime;
    @NotNull
    private boolean isUpload;
    @NotNull
    private String userID;
    @NotNull
    private String DeviceID;

    //设备IoT ID
    @NotNull
    private String DeviceIotId;

    @Generated(hash = 17114846)
    public DevHealthTotalInfoDb(Long id, Date timestamp, long steps, long distance, long calories,
            Integer sleepTime, Integer hr, Date hrDate, String mac, Date saveTime,
            boolean isUpload, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.timestamp = timestamp;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.sleepTime = sleepTime;
        this.hr = hr;
        this.hrDate = hrDate;
        this.mac = mac;
        this.saveTime = saveTime;
        this.isUpload = isUpload;
        this.userID = userID;
        this.DeviceID = DeviceID;
        this.DeviceIotId = DeviceIotId;
    }

    @Generated(hash = 878716418)
    public DevHealthTotalInfoDb() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public long getSteps() {
        return this.steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public long getDistance() {
        return this.distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getCalories() {
        return this.calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public Integer getSleepTime() {
        return this.sleepTime;
    }

    public void setSleepTime(Integer sleepTime) {
        this.sleepTime = sleepTime;
    }

    public Integer getHr() {
        return this.hr;
    }

    public void setHr(Integer hr) {
        this.hr = hr;
    }

    public Date getHrDate() {
        return this.hrDate;
    }

    public void setHrDate(Date hrDate) {
        this.hrDate = hrDate;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Date getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(Date saveTime) {
        this.saveTime = saveTime;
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
