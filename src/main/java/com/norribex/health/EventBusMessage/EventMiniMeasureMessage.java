package com.norribex.health.EventBusMessage;

/**
 * Mini测量监听
 */
public class EventMiniMeasureMessage {
}
