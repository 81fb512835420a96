/*
 * Carries one changeable flag telling whether the recommended time before measuring has passed.
 */
package com.norribex.health.EventBusMessage;

/**
 * 解酒显示时间到，提示用户测量
 */
public class EventHangoverFinish {

    /** 是否超过推荐解酒开始测量时间 */
    private boolean isOutTime;

    public EventHangoverFinish(boolean isOutTime) {
        this.isOutTime = isOutTime;
    }

    public boolean isOutTime() {
        return isOutTime;
    }

    public void setOutTime(boolean outTime) {
        isOutTime = outTime;
    }
}
