/*
 * One breathing-rate reading, stored in the generic int field value, with a setter only.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Breathing rate.
 */
public class MqttBreathing extends DataBaseObj {
    @Expose
    private int value;

    public void setValue(int value) {
        this.value = value;
    }
}
