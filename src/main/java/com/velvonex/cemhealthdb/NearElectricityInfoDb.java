/*
 * Stores one timestamped event as a greenDAO entity: alarmTime, two int values electricityRang and
 * electricityState, a lat and lon position with a text address, and the device mac and
 * identifiers, owning userID and isUpload flag. It has no relations and no behaviour beyond field
 * access, so each field maps to one column.
 */
package com.velvonex.cemhealthdb;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 近电报警
 */
@Entity
public class NearElectricityInfoDb {
    /**
     * Primary key, boxed as Long so it can stay null until the row is inserted.
     */
    @Id
    private Long id;
    private Date alarmTime;
    private int electricityRang;
    private int electricityState;
    /**
     * lat and lon are plain doubles stored beside address. Nothing here checks that they are in
     * range or that they agree with the address text.
     */
    private double lat;
    private double lon;
    private String address;
    private String mac;
    /**
     * Starts false on the no-arg constructor and changes only through the setter or the full
     * constructor.
     */
    private boolean isUpload;
    private String userID;
    private String DeviceID;
    private String DeviceIotId;

    /**
     * Leaves id, alarmTime and every string null, and the numbers and flag at zero or false.
     */
    public NearElectricityInfoDb() {
    }

    /**
     * Takes every column field in declaration order, with id first; a null id leaves key
     * assignment to the insert.
     */
    public NearElectricityInfoDb(Long id, Date alarmTime, int electricityRang, int electricityState, double lat, double lon, String address, String mac, boolean isUpload, String userID, String DeviceID, String DeviceIotId) {
        this.id = id;
        this.alarmTime = alarmTime;
        this.electricityRang = electricityRang;
        this.electricityState = electricityState;
        this.lat = lat;
        this.lon = lon;
        this.address = address;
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

    public Date getAlarmTime() {
        return this.alarmTime;
    }

    public void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getElectricityRang() {
        return this.electricityRang;
    }

    public void setElectricityRang(int electricityRang) {
        this.electricityRang = electricityRang;
    }

    public int getElectricityState() {
        return this.electricityState;
    }

    public void setElectricityState(int electricityState) {
        this.electricityState = electricityState;
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return this.lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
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
