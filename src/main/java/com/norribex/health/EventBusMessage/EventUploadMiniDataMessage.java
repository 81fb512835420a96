package com.norribex.health.EventBusMessage;

/**
 * Mini数据上传消息
 */
public class EventUploadMiniDataMessage {
}
