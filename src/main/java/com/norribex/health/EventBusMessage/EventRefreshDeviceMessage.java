/*
 * Immutable message with one flag, set by the constructor, telling receivers whether the connected
 * device is a watch.
 */
package com.norribex.health.EventBusMessage;

/**
 * 刷新设备连接信息
 */
public class EventRefreshDeviceMessage {

    /** 当前是否连接的是手表设备 */
    private boolean isWatchDevice;

    public EventRefreshDeviceMessage(boolean isWatchDevice) {
        this.isWatchDevice = isWatchDevice;
    }

    public boolean isWatchDevice() {
        return isWatchDevice;
    }
}
