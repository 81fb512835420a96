/*
 * Adds device identity, versions, elevation and last measured values to the watch settings, so one
 * object carries the whole device state. DeviceStateTypeAdapter writes the inherited settings
 * through DeviceSetTypeAdapter.writeFields and then reads each getter here in turn. Its bind,
 * model and version fields repeat those of DeviceInfoObj under camelCase names, which the adapter
 * writes as firmware_version and hardware_version.
 */
package com.norribex.health.mqtt.obj;

/**
 * Settings plus state and last values of the watch, written by DeviceStateTypeAdapter.
 */
public class DeviceStateObj extends DeviceSetobj {
    private String model;
    private String bind;
    private String firmwareVersion;
    private String hardwareVersion;
    /**
     * Boxed, unlike the readings below, so an unknown elevation can stay null and is written as
     * JSON null.
     */
    private Double elevation;
    /**
     * Last measured values. An int, long or float that is never set is written as 0, so a zero in
     * the JSON may mean no reading.
     */
    private float alcoholValue;
    private int bloodoxygenValue;
    private int heartrateValue;
    private float temperatureValue;
    private int pressureValue;
    private long caloriesValue;
    private float distanceValue;
    private long stepsValue;
    /**
     * Kept apart from alcoholValue and written under its own key, environmentAlcoholValue.
     */
    private float environmentAlcoholValue;
    private int breathingValue;
    /**
     * Kept as a String, unlike the numeric readings, and passed to the JSON unchanged; null
     * becomes JSON null.
     */
    private String voltageValue;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public Double getElevation() {
        return elevation;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public float getAlcoholValue() {
        return alcoholValue;
    }

    public void setAlcoholValue(float alcoholValue) {
        this.alcoholValue = alcoholValue;
    }

    public int getBloodoxygenValue() {
        return bloodoxygenValue;
    }

    public void setBloodoxygenValue(int bloodoxygenValue) {
        this.bloodoxygenValue = bloodoxygenValue;
    }

    public int getHeartrateValue() {
        return heartrateValue;
    }

    public void setHeartrateValue(int heartrateValue) {
        this.heartrateValue = heartrateValue;
    }

    public float getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(float temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public int getPressureValue() {
        return pressureValue;
    }

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }

    public long getCaloriesValue() {
        return caloriesValue;
    }

    public void setCaloriesValue(long caloriesValue) {
        this.caloriesValue = caloriesValue;
    }

    public float getDistanceValue() {
        return distanceValue;
    }

    public void setDistanceValue(float distanceValue) {
        this.distanceValue = distanceValue;
    }

    public long getStepsValue() {
        return stepsValue;
    }

    public void setStepsValue(long stepsValue) {
        this.stepsValue = stepsValue;
    }

    public float getEnvironmentAlcoholValue() {
        return environmentAlcoholValue;
    }

    public void setEnvironmentAlcoholValue(float environmentAlcoholValue) {
        this.environmentAlcoholValue = environmentAlcoholValue;
    }

    public int getBreathingValue() {
        return breathingValue;
    }

    public void setBreathingValue(int breathingValue) {
        this.breathingValue = breathingValue;
    }

    public String getVoltageValue() {
        return voltageValue;
    }

    public void setVoltageValue(String voltageValue) {
        this.voltageValue = voltageValue;
    }
}
