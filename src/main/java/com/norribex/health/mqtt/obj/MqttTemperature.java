/*
 * Carries one temperature reading as a health record, with an optional heart rate and a type
 * string, each field marked for Gson.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Body temperature; type is "temperature", "temperatures" or "continuous_temperature".
 */
public class MqttTemperature extends DataBaseObj {
    @Expose
    private float temperature;
    /**
     * A boxed Number, so it can stay null; Gson by default leaves null fields out of the JSON.
     */
    @Expose
    private Number heartRate;
    @Expose
    private String type;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setHeartRate(Number heartRate) {
        this.heartRate = heartRate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
