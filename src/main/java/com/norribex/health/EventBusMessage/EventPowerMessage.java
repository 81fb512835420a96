/*
 * Immutable pair of ints, power and charge, both set by the constructor and read through getters
 * only.
 */
package com.norribex.health.EventBusMessage;

/**
 * 电量消息更新
 */
public class EventPowerMessage {

    private int power;

    private int charge;

    public EventPowerMessage(int power, int charge) {
        this.power = power;
        this.charge = charge;
    }

    public int getPower() {
        return power;
    }

    public int getCharge() {
        return charge;
    }
}
