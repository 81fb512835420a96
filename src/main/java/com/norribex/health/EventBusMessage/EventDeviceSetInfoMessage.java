package com.norribex.health.EventBusMessage;

/**
 * 设备设置更新显示信息
 */
public class EventDeviceSetInfoMessage {
}
