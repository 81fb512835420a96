/*
 * Holds the watch's feature switches, heart-rate limits, drink-water reminder window, alarm and
 * alcohol-monitor lists and voltage settings, extending BaseDeviceObj and through it DataBaseObj.
 * DeviceSetTypeAdapter.writeFields reads every getter here to build the JSON, so a new setting
 * needs both a field here and a line there. DeviceStateObj extends this class with state values.
 * Nothing here checks ranges or ties fields together.
 */
package com.norribex.health.mqtt.obj;

import java.util.List;

/**
 * Settings of the watch, written by DeviceSetTypeAdapter as flat "attributes.*" keys (the form the
 * server gives back in the device status, see httprequestlib DeviceStatusAdapter).
 */
public class DeviceSetobj extends BaseDeviceObj {
    /**
     * Written as the top-level environmentTimes key, not under attributes.
     */
    private int environmentTimes;
    private boolean weather;
    private boolean sleep;
    private boolean pressure;
    private boolean sedentary;
    private boolean bluetooth;
    private boolean musicplay;
    private boolean raise;
    private boolean doubleclick;
    /**
     * Written as attributes.SpO2switch, so the key differs from the field name.
     */
    private boolean spoSwith;
    private boolean heartrate;
    private boolean heartratehigh;
    /**
     * Heart-rate alarm limits in BPM, written next to their on/off flags heartratehigh and
     * heartratelow. A limit is written even when its flag is off, and nothing keeps low below
     * high.
     */
    private int heartratehigh_unit_BPM;
    private boolean heartratelow;
    private int heartratelow_unit_BPM;
    private boolean drinkwater;
    /**
     * Start and end of the drink-water reminder window and the interval in minutes. The times are
     * strings passed through as they are, and a null string is written as JSON null.
     */
    private String begintime;
    private String endtime;
    private int interval_unit_MIN;
    private boolean message;
    /**
     * Alarm list, where each entry becomes its own attributes.clock_ key. It may be null, which
     * writes no alarm keys, and the setter stores the caller's list without copying it.
     */
    private List<MqttClockBean> clockList;
    /**
     * Alcohol-monitor periods, each written as its own attributes.alcohol_monitor_ key; null
     * writes none.
     */
    private List<MqttPeriodBean> periodBeanList;
    private boolean environment_alcohol;
    /**
     * voltage goes to the top-level voltage key, voltageSwitch to attributes.voltage and
     * voltageLevel to attributes.voltage_level; mixing them up changes which key each value lands
     * in.
     */
    private boolean voltage;
    private boolean voltageSwitch;
    private String voltageLevel;

    public int getEnvironmentTimes() {
        return environmentTimes;
    }

    public void setEnvironmentTimes(int environmentTimes) {
        this.environmentTimes = environmentTimes;
    }

    public boolean isWeather() {
        return weather;
    }

    public void setWeather(boolean weather) {
        this.weather = weather;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public boolean isPressure() {
        return pressure;
    }

    public void setPressure(boolean pressure) {
        this.pressure = pressure;
    }

    public boolean isSedentary() {
        return sedentary;
    }

    public void setSedentary(boolean sedentary) {
        this.sedentary = sedentary;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isMusicplay() {
        return musicplay;
    }

    public void setMusicplay(boolean musicplay) {
        this.musicplay = musicplay;
    }

    public boolean isRaise() {
        return raise;
    }

    public void setRaise(boolean raise) {
        this.raise = raise;
    }

    public boolean isDoubleclick() {
        return doubleclick;
    }

    public void setDoubleclick(boolean doubleclick) {
        this.doubleclick = doubleclick;
    }

    public boolean isSpoSwith() {
        return spoSwith;
    }

    public void setSpoSwith(boolean spoSwith) {
        this.spoSwith = spoSwith;
    }

    public boolean isHeartrate() {
        return heartrate;
    }

    public void setHeartrate(boolean heartrate) {
        this.heartrate = heartrate;
    }

    public boolean isHeartratehigh() {
        return heartratehigh;
    }

    public void setHeartratehigh(boolean heartratehigh) {
        this.heartratehigh = heartratehigh;
    }

    public int getHeartratehigh_unit_BPM() {
        return heartratehigh_unit_BPM;
    }

    public void setHeartratehigh_unit_BPM(int heartratehigh_unit_BPM) {
        this.heartratehigh_unit_BPM = heartratehigh_unit_BPM;
    }

    public boolean isHeartratelow() {
        return heartratelow;
    }

    public void setHeartratelow(boolean heartratelow) {
        this.heartratelow = heartratelow;
    }

    public int getHeartratelow_unit_BPM() {
        return heartratelow_unit_BPM;
    }

    public void setHeartratelow_unit_BPM(int heartratelow_unit_BPM) {
        this.heartratelow_unit_BPM = heartratelow_unit_BPM;
    }

    public boolean isDrinkwater() {
        return drinkwater;
    }

    public void setDrinkwater(boolean drinkwater) {
        this.drinkwater = drinkwater;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getInterval_unit_MIN() {
        return interval_unit_MIN;
    }

    public void setInterval_unit_MIN(int interval_unit_MIN) {
        this.interval_unit_MIN = interval_unit_MIN;
    }

    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in the next
     * serialization.
     */
    public List<MqttClockBean> getClockList() {
        return clockList;
    }

    public void setClockList(List<MqttClockBean> clockList) {
        this.clockList = clockList;
    }

    public List<MqttPeriodBean> getPeriodBeanList() {
        return periodBeanList;
    }

    public void setPeriodBeanList(List<MqttPeriodBean> periodBeanList) {
        this.periodBeanList = periodBeanList;
    }

    public boolean isEnvironment_alcohol() {
        return environment_alcohol;
    }

    public void setEnvironment_alcohol(boolean environment_alcohol) {
        this.environment_alcohol = environment_alcohol;
    }

    public boolean isVoltage() {
        return voltage;
    }

    public void setVoltage(boolean voltage) {
        this.voltage = voltage;
    }

    public boolean isVoltageSwitch() {
        return voltageSwitch;
    }

    public void setVoltageSwitch(boolean voltageSwitch) {
        this.voltageSwitch = voltageSwitch;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }
}
