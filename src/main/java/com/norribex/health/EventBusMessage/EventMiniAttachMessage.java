package com.norribex.health.EventBusMessage;

/**
 * 附加usbISP监听
 */
public class EventMiniAttachMessage {
}
