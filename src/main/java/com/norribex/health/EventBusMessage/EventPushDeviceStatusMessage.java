/*
 * Holds one DeviceStateInfo set only through the setter, so the getter returns null until it is
 * called.
 */
package com.norribex.health.EventBusMessage;

import com.norribex.health.DeviceStateInfo;

public class EventPushDeviceStatusMessage {

    private DeviceStateInfo deviceStateInfo;

    public DeviceStateInfo getDeviceStateInfo() {
        return deviceStateInfo;
    }

    public void setDeviceStateInfo(DeviceStateInfo deviceStateInfo) {
        this.deviceStateInfo = deviceStateInfo;
    }
}
