/*
 * Carries the version strings, serial number, key, MAC and type of a connected device; each field
 * stays null or 0 until its setter is called.
 */
package com.velvonex.cemhealthble.obj;

/**
 * Firmware and hardware versions, SN and key the device reported (02 28), as handed to the app.
 */
public class DevDeviceVersionInfo {
    private String deviceKey;
    /**
     * Written by setDeviceType but read back only by toString.
     */
    private int deviceType;
    private String firmwareVersion;
    /**
     * fontVersion, GPSVersion, imageVersion, nfcVersion and tpVersion have setters only; nothing
     * in this class reads them.
     */
    private String fontVersion;
    private String GPSVersion;
    private String hardwareVersion;
    private String imageVersion;
    private String mac;
    private String nfcVersion;
    private String sn;
    private String tpVersion;

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFontVersion(String fontVersion) {
        this.fontVersion = fontVersion;
    }

    public void setGPSVersion(String GPSVersion) {
        this.GPSVersion = GPSVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNfcVersion(String nfcVersion) {
        this.nfcVersion = nfcVersion;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTpVersion(String tpVersion) {
        this.tpVersion = tpVersion;
    }

    @Override
    public String toString() {
        // Prints firmware, hardware, sn, mac and deviceType only; deviceKey and the other version
        // fields never appear in log output.
        return "DevDeviceVersionInfo{firmwareVersion=" + firmwareVersion + ", hardwareVersion=" + hardwareVersion
                + ", sn=" + sn + ", mac=" + mac + ", deviceType=" + deviceType + "}";
    }
}
