package com.norribex.health.EventBusMessage;

/**
 * Mini设备绑定消息
 */
public class EventBindMiniMessage {
}
