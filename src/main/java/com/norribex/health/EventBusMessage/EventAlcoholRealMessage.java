/*
 * Wraps one DevAlcoholInfo so it can be sent as a message. The constructor stores the reference as
 * given, and the setter can replace it later.
 */
package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthble.obj.DevAlcoholInfo;

/**
 * 当前酒精数据
 */
public class EventAlcoholRealMessage {

    /** 实时的酒精对象 */
    private DevAlcoholInfo alcoholInfo;

    public EventAlcoholRealMessage(DevAlcoholInfo devAlcoholInfo) {
        this.alcoholInfo = devAlcoholInfo;
    }

    public DevAlcoholInfo getAlcoholInfo() {
        return alcoholInfo;
    }

    public void setAlcoholInfo(DevAlcoholInfo alcoholInfo) {
        this.alcoholInfo = alcoholInfo;
    }
}
