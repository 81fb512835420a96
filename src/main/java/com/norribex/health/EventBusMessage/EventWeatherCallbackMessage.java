package com.norribex.health.EventBusMessage;

/**
 * 天气回调消息
 */
public class EventWeatherCallbackMessage {
}
