/*
 * One blood oxygen reading added to the DataBaseObj fields, stored as a whole-number int with a
 * setter only.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Blood oxygen (SpO2, %).
 */
public class MqttBloodoxygen extends DataBaseObj {
    @Expose
    private int bloodoxygenValue;

    public void setBloodoxygenValue(int bloodoxygenValue) {
        this.bloodoxygenValue = bloodoxygenValue;
    }
}
