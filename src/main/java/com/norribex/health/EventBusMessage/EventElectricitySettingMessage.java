/*
 * Wraps one ElectricityRang value as a message. The constructor stores the reference unchanged,
 * and the setter can swap it.
 */
package com.norribex.health.EventBusMessage;

import com.velvonex.cemhealthble.type.ElectricityRang;

/**
 * 电量设置消息
 */
public class EventElectricitySettingMessage {
    /**
     * Stored exactly as passed in; nothing here rejects null.
     */
    private ElectricityRang mElectricityRang;

    public EventElectricitySettingMessage(ElectricityRang electricityRang) {
        this.mElectricityRang = electricityRang;
    }

    public ElectricityRang getElectricityRang() {
        return mElectricityRang;
    }

    public void setElectricityRang(ElectricityRang electricityRang) {
        this.mElectricityRang = electricityRang;
    }
}
