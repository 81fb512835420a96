/*
 * Carries one pressure value as a health record, in an int field marked for Gson serialization.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Pressure (stress) value.
 */
public class MqttPressure extends DataBaseObj {
    @Expose
    private int pressureValue;

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }
}
