package com.velvonex.cemhealthdb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

import java.util.Date;

/*
        心率告警
 */
@Entity
public class HRAlarmInfoDB {
    @Index(unique = true)
    @Id
    private Long id;
    //主表ID
    @NotNull
    private long totalRecId;
    @NotNull
    private Date hrMeasureTime;
    @NotNull
    private int hrValue;
    @NotNull
    private boolean isUpload;
    @NotNull
    private String userID;
    @NotNull
    private String DeviceID;
    // 只随对象传递，不存表（设备 IoT 号存在主表 HeathRateAlarmInfoDb）
    @Transient
    private String DeviceIotId;

    @Generated(hash = 525650501)
    public HRAlarmInfoDB(Long id, long totalRecId, @NotNull Date hrMeasureTime,
            int hrValue, boolean isUpload, @NotNull String userID,
            @NotNull String DeviceID) {
        this.id = id;
        this.totalRecId = totalRecId;
        this.hrMeasureTime = hrMeasureTime;
        this.hrValue = hrValue;
        this.isUpload = isUpload;
        this.userID = userID;
        this.DeviceID = DeviceID;
    }

    @Generated(hash = 88146802)
    public HRAlarmInfoDB() {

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

    public Date getHrMeasureTime() {
        return this.hrMeasureTime;
    }

    public void setHrMeasureTime(Date hrMeasureTime) {
        this.hrMeasureTime = hrMeasureTime;
    }

    public int getHrValue() {
        return this.hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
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

    public void setDeviceIotId(String DeviceIotId) {
        this.DeviceIotId = DeviceIotId;
    }
}
