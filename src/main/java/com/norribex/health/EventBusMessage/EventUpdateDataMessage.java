/*
 * The only field is a fixed private string with no accessor.
 */
package com.norribex.health.EventBusMessage;

/**
 * 更新界面数据消息
 */
public class EventUpdateDataMessage {

    private String message = "updateDeviceData";

}
