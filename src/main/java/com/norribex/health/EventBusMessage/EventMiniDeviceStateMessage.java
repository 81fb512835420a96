package com.norribex.health.EventBusMessage;

/**
 * 设备状态监听
 */
public class EventMiniDeviceStateMessage {
}
