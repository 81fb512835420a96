/*
 * Binding, model, and firmware and hardware versions of a device, added to the BaseDeviceObj
 * fields. The class has setters only, and the snake_case version field names match the keys
 * DeviceStateTypeAdapter writes.
 */
package com.norribex.health.mqtt.obj;

/**
 * Device model and versions.
 */
public class DeviceInfoObj extends BaseDeviceObj {
    private String bind;
    private String model;
    private String firmware_version;
    private String hardware_version;

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }
}
