package com.norribex.health.EventBusMessage;

/**
 * 获取推送天气信息
 */
public class EventGetWeatherMessage {
}
