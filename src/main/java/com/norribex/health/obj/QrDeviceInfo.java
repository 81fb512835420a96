/*
 * Immutable name and MAC strings set by the constructor; the MAC format is not checked here.
 */
package com.norribex.health.obj;

/**
 * 设备二维码里的名称和MAC
 */
public class QrDeviceInfo {
    private String name;
    private String mac;

    public QrDeviceInfo(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
