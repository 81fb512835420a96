package com.norribex.health.mqtt.obj;

/**
 * Fields every device message on the state topic carries besides id, time and place.
 */
public class BaseDeviceObj extends DataBaseObj {
    private boolean dirty;
    private String password;
    private String serialNumber;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
