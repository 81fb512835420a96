/*
 * Request body describing a connection of a bound device: its ids, name, type, serial number,
 * position and time. Each is filled through a setter, and none can be read back through this
 * class.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A (re)connection of a bound device.
 */
public class UserConnectDevice {
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String sn;
    /**
     * Latitude and longitude are carried as Strings, not numbers.
     */
    private String lat;
    private String lon;
    /**
     * A long whose unit is not fixed in this class; when unset it stays 0.
     */
    private long time;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
