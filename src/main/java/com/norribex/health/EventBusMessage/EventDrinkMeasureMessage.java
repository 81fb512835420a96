/*
 * Immutable message with one flag, fixed at construction, saying whether measure mode is open.
 */
package com.norribex.health.EventBusMessage;

/**
 * 监听喝酒测量通知前端是否显示
 */
public class EventDrinkMeasureMessage {

    /** 是否打开测量模式 */
    private boolean isOpenMeasure;

    public EventDrinkMeasureMessage(boolean isOpenMeasure) {
        this.isOpenMeasure = isOpenMeasure;
    }

    public boolean isOpenMeasure() {
        return isOpenMeasure;
    }
}
