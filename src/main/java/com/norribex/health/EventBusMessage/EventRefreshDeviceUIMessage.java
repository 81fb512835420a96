package com.norribex.health.EventBusMessage;

/**
 * 设备刷新UI
 */
public class EventRefreshDeviceUIMessage {
}
