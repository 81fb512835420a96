/*
 * Serializable, write-only sample taken while drink-safe watch runs: a long timestamp, the
 * position as lat/lng strings plus an address, temperature and humidity as floats, a long still
 * duration and an int wear state.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * One state sample sent while drink-safe watch is on.
 */
public class DrinkSafeBody implements Serializable {
    private long timestamp;
    private String lat;
    private String lng;
    private String address;
    private float temperature;
    private float humidity;
    /**
     * Numbers left unset stay 0, and the class fixes no units for staticDuration or timestamp.
     */
    private long staticDuration;
    private int wearState;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public void setStaticDuration(long staticDuration) {
        this.staticDuration = staticDuration;
    }

    public void setWearState(int wearState) {
        this.wearState = wearState;
    }
}
