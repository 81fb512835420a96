/*
 * Carries one step count as a health record, in an int marked for Gson.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Steps.
 */
public class MqttStep extends DataBaseObj {
    @Expose
    private int step;

    public void setStep(int step) {
        this.step = step;
    }
}
