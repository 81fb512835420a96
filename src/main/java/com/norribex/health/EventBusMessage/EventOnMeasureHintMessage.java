/*
 * Immutable message with one flag, fixed by the constructor, telling receivers whether one day has
 * passed.
 */
package com.norribex.health.EventBusMessage;

/**
 * 酒精实时数据测量超过一天的提示
 */
public class EventOnMeasureHintMessage {

    /** 当前是否超过一天 */
    private boolean isOutOneDay;

    public EventOnMeasureHintMessage(boolean isOutOneDay) {
        this.isOutOneDay = isOutOneDay;
    }

    public boolean isOutOneDay() {
        return isOutOneDay;
    }
}
