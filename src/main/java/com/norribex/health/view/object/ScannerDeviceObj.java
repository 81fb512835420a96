/*
 * Name and MAC of a watch found by a scan, both set once in the constructor.
 */
package com.norribex.health.view.object;

/**
 * 扫描到的手表
 */
public class ScannerDeviceObj {
    private String name;
    /**
     * Stored as given, with no format check.
     */
    private String mac;
    private boolean select;

    public ScannerDeviceObj(String name, String mac, boolean select) {
        this.name = name;
        this.mac = mac;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
