/*
 * Immutable wrapper around one DeviceAlcoholData from the USB library, set once by the constructor
 * with no setter.
 */
package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthusb.obj.DeviceAlcoholData;

/**
 * 酒精数据消息
 */
public class EventMiniAlcoholMessage {
    private DeviceAlcoholData mDeviceAlcoholData;

    public EventMiniAlcoholMessage(DeviceAlcoholData deviceAlcoholData) {
        this.mDeviceAlcoholData = deviceAlcoholData;
    }

    public DeviceAlcoholData getDeviceAlcoholData() {
        return mDeviceAlcoholData;
    }

}
