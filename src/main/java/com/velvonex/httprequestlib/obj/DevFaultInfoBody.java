/*
 * Device fault report that names the device by id, type, MAC, serial number and version, with a
 * fault code and a long time. Only mac and time can be read back; the rest are write-only, and an
 * unset time stays 0.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A device fault report.
 */
public class DevFaultInfoBody {
    private String deviceId;
    private String deviceType;
    private String faultCode;
    private String mac;
    private String sn;
    private long time;
    private String version;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
