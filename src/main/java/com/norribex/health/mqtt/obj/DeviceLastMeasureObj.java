/*
 * The last alcohol, blood oxygen, heart rate, temperature and pressure readings of a device, added
 * to the BaseDeviceObj fields, with setters only. A primitive that is never set stays 0, so a zero
 * cannot be told apart from a missing reading.
 */
package com.norribex.health.mqtt.obj;

/**
 * The last value of each measurement.
 */
public class DeviceLastMeasureObj extends BaseDeviceObj {
    private float alcoholValue;
    private int bloodoxygenValue;
    private int heartrateValue;
    private float temperatureValue;
    private int pressureValue;

    public void setAlcoholValue(float alcoholValue) {
        this.alcoholValue = alcoholValue;
    }

    public void setBloodoxygenValue(int bloodoxygenValue) {
        this.bloodoxygenValue = bloodoxygenValue;
    }

    public void setHeartrateValue(int heartrateValue) {
        this.heartrateValue = heartrateValue;
    }

    public void setTemperatureValue(float temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }
}
