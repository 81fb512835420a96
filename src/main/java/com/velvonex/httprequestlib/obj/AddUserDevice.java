/*
 * Device-binding body whose request type is fixed to RequestType.AddDevice at construction.
 * Callers fill the identity fields (sn, key, mac, pid, vid), the name and type, and the position
 * as lat/lng strings; only sn and key can be read back.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

/**
 * Request body binding a device to the user.
 */
public class AddUserDevice extends BaseRequse {
    private String deviceName;
    private String deviceType;
    private String sn;
    private String key;
    private String mac;
    private String pid;
    private String vid;
    /**
     * The coordinates are plain strings, so no range or format check happens here.
     */
    private String lat;
    private String lng;

    /**
     * Every instance passes the same request type to the superclass, so this class cannot stand
     * for another request kind.
     */
    public AddUserDevice() {
        super(RequestType.AddDevice);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
