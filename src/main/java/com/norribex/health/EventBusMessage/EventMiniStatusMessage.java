/*
 * Immutable wrapper holding one UsbDeviceStatus, set only by the constructor and read through a
 * single getter.
 */
package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthusb.type.UsbDeviceStatus;

/**
 * 设备状态消息
 */
public class EventMiniStatusMessage {
    private UsbDeviceStatus mUsbDeviceStatus;

    public EventMiniStatusMessage(UsbDeviceStatus mUsbDeviceStatus) {
        this.mUsbDeviceStatus = mUsbDeviceStatus;
    }

    public UsbDeviceStatus getUsbDeviceStatus() {
        return mUsbDeviceStatus;
    }

}
