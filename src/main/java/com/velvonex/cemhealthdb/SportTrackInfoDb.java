/*
 * Stores one position sample of a session as a greenDAO entity: a Date sportStrat, latitude and
 * longitude as doubles, an int speed and GPSStatus, and the mac, user and device identifiers. Its
 * totalRecId holds the id of a SportTotalInfoDb, whose getSportTrackInfoList lists every track row
 * carrying that value.
 */
package com.velvonex.cemhealthdb;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运动轨迹
 */
@Entity
public class SportTrackInfoDb {
    /**
     * Own primary key, boxed so it can stay null until insert, and separate from totalRecId.
     */
    @Id
    private Long id;
    /**
     * A primitive long defaulting to 0. A row must get the parent's id here to be found through
     * that parent's track list.
     */
    private long totalRecId;
    private Date sportStrat;
    /**
     * latitude and longitude are plain doubles; nothing here checks their range.
     */
    private double latitude;
    private double longitude;
    private int speed;
    private int GPSStatus;
    private String mac;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;

    /**
     * Leaves id, sportStrat and the strings null and every number, including totalRecId, at zero.
     */
    public SportTrackInfoDb() {
    }

    /**
     * Takes every column field in declaration order, with the parent key second.
     */
    public SportTrackInfoDb(Long id, long totalRecId, Date sportStrat, double latitude, double longitude, int speed, int GPSStatus, String mac, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.totalRecId = totalRecId;
        this.sportStrat = sportStrat;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.GPSStatus = GPSStatus;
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

    public Date getSportStrat() {
        return this.sportStrat;
    }

    public void setSportStrat(Date sportStrat) {
        this.sportStrat = sportStrat;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getGPSStatus() {
        return this.GPSStatus;
    }

    public void setGPSStatus(int GPSStatus) {
        this.GPSStatus = GPSStatus;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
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
