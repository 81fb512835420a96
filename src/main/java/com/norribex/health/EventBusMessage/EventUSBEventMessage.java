/*
 * Holds one changeable flag telling whether a USB device is attached.
 */
package com.norribex.health.EventBusMessage;

/**
 * usb 消息
 */
public class EventUSBEventMessage {

    private boolean isAttach;

    public EventUSBEventMessage(boolean isAttach) {
        this.isAttach = isAttach;
    }

    public boolean isAttach() {
        return isAttach;
    }

    public void setAttach(boolean attach) {
        isAttach = attach;
    }
}
