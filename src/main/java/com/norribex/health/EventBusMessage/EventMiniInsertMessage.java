package com.norribex.health.EventBusMessage;

/**
 * 设备插入事件
 */
public class EventMiniInsertMessage {
}
