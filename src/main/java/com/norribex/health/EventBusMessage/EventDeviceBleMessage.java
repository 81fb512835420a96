package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthble.type.DeviceStatus;

/**
 * 手表蓝牙连接状态变化
 */
public class EventDeviceBleMessage {
    private DeviceStatus status;
    private String mac;

    public EventDeviceBleMessage(DeviceStatus status, String mac) {
        this.status = status;
        this.mac = mac;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public String getMac() {
        return mac;
    }
}
