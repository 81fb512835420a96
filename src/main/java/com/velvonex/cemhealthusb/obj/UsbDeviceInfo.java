/*
 * Holds a USB device's name, key, serial number and numeric vendor and product IDs, and returns
 * the IDs as hex text.
 */
package com.velvonex.cemhealthusb.obj;

/**
 * usb设备信息
 */
public class UsbDeviceInfo {
    /**
     * 设备名
     */
    private String devName;
    /**
     * 设备key
     */
    private String devKey;
    /**
     * 设备sn
     */
    private String devSn;
    /**
     * VID PID
     * 以4位16进制字符串返回
     */
    private int pid;
    private int vid;

    /**
     * The arguments take vid before pid.
     */
    public UsbDeviceInfo(String devName, String devKey, String devSn, int vid, int pid) {
        this.devName = devName;
        this.devKey = devKey;
        this.devSn = devSn;
        this.vid = vid;
        this.pid = pid;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevKey() {
        return devKey;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getVid() {
        // The result is zero-padded lowercase hex of at least four digits, so vid 1155 gives 0483.
        // Values above 0xFFFF print more digits.
        return String.format("%04x", vid);
    }

    public String getPid() {
        return String.format("%04x", pid);
    }
}
