/*
 * A device bound to the user, with ids, name, type, key, MAC, pid, sn, vid and time. Most fields
 * have getters, but only some can be changed through setters. deviceType, pid, vid and time
 * therefore keep whatever value the object was built with.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A device bound to the user.
 */
public class UserDeviceData {
    private long id;
    private String deviceId;
    /**
     * Kept apart from deviceId; each of the two has its own getter and setter.
     */
    private String deviceIotId;
    private String deviceName;
    private String deviceType;
    private String key;
    private String mac;
    private String pid;
    private String sn;
    private String vid;
    /**
     * A long whose unit is not fixed in this class; when unset it reads as 0.
     */
    private long time;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIotId() {
        return deviceIotId;
    }

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getVid() {
        return vid;
    }

    public long getTime() {
        return time;
    }
}
