package com.velvonex.cemhealthdb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;

import java.util.Date;

@Entity(
        indexes = {@Index(value = "DeviceID,timestamp DESC", unique = true)
        })
public class DevHealthInfoDb {
    @Index(unique = true)
    @Id(autoincrement = true)
    private Long id;
    @NotNull
    private Date timestamp;
    private long steps;
    private long distance;
    private long calories;
    //心率
    private int HR;
    //静息心率
    private int restHR;
    //血氧
    private int spo;
    //压力
    private int pressure;
    //运动类型
    private int sporttype;
    //睡眠
    private int sleep;
    //设备MAC
    @NotNull
    private String mac;
    private int hrv;
    private int breathing;
    //保存时间
    @NotNull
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

    private long timestampOffset;


    @Generated(hash = 106032803)
    public DevHealthInfoDb(Long id, Date timestamp, long steps, long distance, long calories, int HR, int restHR,
                           int spo, int pressure, int sporttype, int sleep, String mac, int hrv, int breathing,
                           Date saveTime, boolean isUpload, String userID, String DeviceID, String DeviceIotId,
                           long timestampOffset) {
        this.id = id;
        this.timestamp = timestamp;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.HR = HR;
        this.restHR = restHR;
        this.spo = spo;
        this.pressure = pressure;
        this.sporttype = sporttype;
        this.sleep = sleep;
        this.mac = mac;
        this.hrv = hrv;
        this.breathing = breathing;
        this.saveTime = saveTime;
        this.isUpload = isUpload;
        this.userID = userID;
        this.DeviceID = DeviceID;
        this.DeviceIotId = DeviceIotId;
        this.timestampOffset = timestampOffset;
    }

    @Generated(hash = 1212248623)
    public DevHealthInfoDb() {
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

    public int getHR() {
        return this.HR;
    }

    public void setHR(int HR) {
        this.HR = HR;
    }

    public int getSpo() {
        return this.spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public int getPressure() {
        return this.pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getSporttype() {
        return this.sporttype;
    }

    public void setSporttype(int sporttype) {
        this.sporttype = sporttype;
    }

    public int getSleep() {
        return this.sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getHrv() {
        return this.hrv;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public int getBreathing() {
        return this.breathing;
    }

    public void setBreathing(int breathing) {
        this.breathing = breathing;
    }

    public Date getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(Date saveTime) {
        this.saveTime = saveTime;
    }

    public int getRestHR() {
        return restHR;
    }

    public void setRestHR(int restHR) {
        this.restHR = restHR;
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

    @Override
    public String toString() {
        return "DevHealthInfoDb{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", HR=" + HR +
                ", restHR=" + restHR +
                ", spo=" + spo +
                ", pressure=" + pressure +
                ", sporttype=" + sporttype +
                ", sleep=" + sleep +
                ", mac='" + mac + '\'' +
                ", hrv=" + hrv +
                ", breathing=" + breathing +
                ", saveTime=" + saveTime +
                ", isUpload=" + isUpload +
                ", userID='" + userID + '\'' +
                ", DeviceID='" + DeviceID + '\'' +
                '}';
    }

    public String getDeviceIotId() {
        return this.DeviceIotId;
    }

    public void setDeviceIotId(String DeviceIotId) {
        this.DeviceIotId = DeviceIotId;
    }

    public long getTimestampOffset() {
        return this.timestampOffset;
    }

    public void setTimestampOffset(long timestampOffset) {
        this.timestampOffset = timestampOffset;
    }
}
