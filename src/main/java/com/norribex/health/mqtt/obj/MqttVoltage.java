package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Near-electricity warning: the level text and where it happened.
 */
public class MqttVoltage extends DataBaseObj {
    @Expose
    private String voltage;
    @Expose
    private String address;

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
