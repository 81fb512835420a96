/*
 * Wraps one DevAlcoholInfo as a message. The reference is stored as given and can be replaced
 * through the setter, so sender and receivers share that object.
 */
package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthble.obj.DevAlcoholInfo;

/**
 * 解酒主界面信息返回
 */
public class EventMiniHangoverFirstMessage {

    /** 解酒主界面信息 */
    private DevAlcoholInfo devAlcoholInfo;

    public EventMiniHangoverFirstMessage(DevAlcoholInfo devAlcoholInfo) {
        this.devAlcoholInfo = devAlcoholInfo;
    }

    public DevAlcoholInfo getDevAlcoholInfo() {
        return devAlcoholInfo;
    }

    public void setDevAlcoholInfo(DevAlcoholInfo devAlcoholInfo) {
        this.devAlcoholInfo = devAlcoholInfo;
    }
}
