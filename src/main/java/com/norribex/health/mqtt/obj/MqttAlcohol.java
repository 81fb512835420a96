/*
 * A breath alcohol reading with its mode and optional heart rate, blood oxygen and air pressure,
 * added to the DataBaseObj fields, with setters only.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Breath alcohol test; heart rate, blood oxygen and air pressure are null when not measured.
 */
public class MqttAlcohol extends DataBaseObj {
    @Expose
    private float alcoholValue;
    @Expose
    private int mode;
    /**
     * Number rather than int so the value can be null; alcoholValue and mode are primitives and
     * read 0 when never set.
     */
    @Expose
    private Number heartRate;
    @Expose
    private Number bloodOxygen;
    @Expose
    private Number pressure_pa;

    public void setAlcoholValue(float alcoholValue) {
        this.alcoholValue = alcoholValue;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHeartRate(Number heartRate) {
        this.heartRate = heartRate;
    }

    public void setBloodOxygen(Number bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setPressure_pa(Number pressure_pa) {
        this.pressure_pa = pressure_pa;
    }
}
