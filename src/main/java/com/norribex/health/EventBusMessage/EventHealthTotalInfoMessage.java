/*
 * Wraps one MianToatlShowObj for delivery as a message. The constructor and setter store the
 * reference as passed, so sender and receivers share one object.
 */
package com.norribex.health.EventBusMessage;

import com.norribex.health.obj.MianToatlShowObj;

/**
 * 总览页面数据消息
 */
public class EventHealthTotalInfoMessage {

    private MianToatlShowObj healthTotalInfo;

    public EventHealthTotalInfoMessage(MianToatlShowObj healthTotalInfo) {
        this.healthTotalInfo = healthTotalInfo;
    }

    public MianToatlShowObj getHealthTotalInfo() {
        return healthTotalInfo;
    }

    public void setHealthTotalInfo(MianToatlShowObj healthTotalInfo) {
        this.healthTotalInfo = healthTotalInfo;
    }
}
