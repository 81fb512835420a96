package com.norribex.health.EventBusMessage;

/**
 * 家人邀请消息
 */
public class EventFamilyMessage {
}
