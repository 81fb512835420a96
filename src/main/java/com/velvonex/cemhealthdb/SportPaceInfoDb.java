/*
 * Stores one indexed pace entry of a session as a greenDAO entity: pointIndex, distance,
 * distanceTail, pace and unit as ints, a text bt_mac, an int mac and the user and device
 * identifiers. Its totalRecId holds the id of a SportTotalInfoDb, whose getSportPaceInfoList
 * collects every pace row carrying that value.
 */
package com.velvonex.cemhealthdb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运动配速
 */
@Entity
public class SportPaceInfoDb {
    @Id
    private Long id;
    /**
     * A primitive long that defaults to 0. A row must be given the parent's id here, or it will
     * not appear in that parent's pace list.
     */
    private long totalRecId;
    /**
     * This class does not keep pointIndex unique or ordered across rows of one parent.
     */
    private int pointIndex;
    private int distance;
    private int distanceTail;
    private int pace;
    private int unit;
    /**
     * bt_mac is stored as text and mac as an int, as two independent columns.
     */
    private String bt_mac;
    private int mac;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;

    /**
     * Leaves id and the strings null and every number, including totalRecId and pointIndex, at
     * zero.
     */
    public SportPaceInfoDb() {
    }

    /**
     * Takes every column field in declaration order, with id first and the parent key second.
     */
    public SportPaceInfoDb(Long id, long totalRecId, int pointIndex, int distance, int distanceTail, int pace, int unit, String bt_mac, int mac, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.totalRecId = totalRecId;
        this.pointIndex = pointIndex;
        this.distance = distance;
        this.distanceTail = distanceTail;
        this.pace = pace;
        this.unit = unit;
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

    public int getPointIndex() {
        return this.pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistanceTail() {
        return this.distanceTail;
    }

    public void setDistanceTail(int distanceTail) {
        this.distanceTail = distanceTail;
    }

    public int getPace() {
        return this.pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getUnit() {
        return this.unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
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
