/*
 * Collects a device's identity and the version strings for its parts: tp, NFC, GPS, font, image,
 * firmware, hardware, dictionary and watchface. Alongside them are the device type, mac, model,
 * PID, VID, key and sn. The fields are public, and the setters only assign, with no parsing or
 * checks.
 */
package com.zensatix.ble.entity;

public class DeviceVersionInfo extends BaseInfo {

    /**
     * Versions are kept as strings exactly as set, so any comparison between them is textual, not
     * numeric.
     */
    public String tpVersion;
    public String nfcVersion;
    public String GPSVersion;
    public String fontVersion;
    public String imageVersion;
    public String firmwareVersion;
    public String hardwareVersion;
    /**
     * The only numeric field, and it stays 0 until set.
     */
    public int deviceType;
    public String mac;
    public String deviceModel;
    public String devicePID;
    public String deviceVID;
    public String deviceKey;
    public String dictionaryVersion;
    public String watchfaceVersion;
    public String sn;

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDevicePID() {
        return devicePID;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceVID() {
        return deviceVID;
    }

    public String getDictionaryVersion() {
        return dictionaryVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getTpVersion() {
        return tpVersion;
    }

    public String getSn() {
        return sn;
    }

    public String getWatchfaceVersion() {
        return watchfaceVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getFontVersion() {
        return fontVersion;
    }

    public String getGPSVersion() {
        return GPSVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public String getNfcVersion() {
        return nfcVersion;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDevicePID(String devicePID) {
        this.devicePID = devicePID;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVID(String deviceVID) {
        this.deviceVID = deviceVID;
    }

    public void setDictionaryVersion(String dictionaryVersion) {
        this.dictionaryVersion = dictionaryVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setTpVersion(String tpVersion) {
        this.tpVersion = tpVersion;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setWatchfaceVersion(String watchfaceVersion) {
        this.watchfaceVersion = watchfaceVersion;
    }

    public void setFontVersion(String fontVersion) {
        this.fontVersion = fontVersion;
    }

    public void setGPSVersion(String GPSVersion) {
        this.GPSVersion = GPSVersion;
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

    /**
     * Prints every field, and unset strings appear as null.
     */
    @Override
    public String toString() {
        return "DeviceVersionInfo{" +
                "tpVersion='" + tpVersion + '\'' +
                ", nfcVersion='" + nfcVersion + '\'' +
                ", GPSVersion='" + GPSVersion + '\'' +
                ", fontVersion='" + fontVersion + '\'' +
                ", imageVersion='" + imageVersion + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + "" +
                sn + '\'' +
                ", deviceType=" + deviceType +
                ", mac='" + mac + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", devicePID='" + devicePID + '\'' +
                ", deviceVID='" + deviceVID + '\'' +
                ", deviceKey='" + deviceKey + '\'' +
                ", dictionaryVersion='" + dictionaryVersion + '\'' +
                ", watchfaceVersion='" + watchfaceVersion + '\'' +
                '}';
    }
}
