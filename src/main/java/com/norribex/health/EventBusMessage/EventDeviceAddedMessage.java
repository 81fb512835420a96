package com.norribex.health.EventBusMessage;

/**
 * 设备添加消息
 */
public class EventDeviceAddedMessage {
}
