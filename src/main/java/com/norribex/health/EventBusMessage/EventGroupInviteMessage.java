package com.norribex.health.EventBusMessage;

/**
 * 小组邀请事件
 */
public class EventGroupInviteMessage {
}
