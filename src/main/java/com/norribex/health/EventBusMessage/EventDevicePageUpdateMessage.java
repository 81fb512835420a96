package com.norribex.health.EventBusMessage;

/**
 * 设备详情页面更新信息
 */
public class EventDevicePageUpdateMessage {
}
