/*
 * Holds one sample of drink-safety data as plain fields with getters and setters. The numeric
 * readings stay as the given floats and ints, while the location is kept as text and is never
 * parsed here.
 */
package com.velvonex.userdb;

/**
 * 酒驾安全数据
 */
public class DrinkSafeDb {
    private Long id;
    private String userId;
    /**
     * A primitive long; it reads 0 when unset.
     */
    private long timestamp;
    /**
     * Floats hold about seven significant digits, so a value such as 36.55 comes back as the
     * nearest float rather than the exact decimal.
     */
    private float temperature;
    private float humidity;
    private int staticDuration;
    /**
     * Wear state is an int code, and this class gives no meaning to its values.
     */
    private int wearState;
    private String address;
    /**
     * Latitude and longitude are Strings here, so callers must convert them to numbers themselves;
     * they are null when unset.
     */
    private String lat;
    private String lng;
    private boolean isUpload;

    public DrinkSafeDb() {
    }

    /**
     * Assigns the eleven arguments in order with no checks.
     */
    public DrinkSafeDb(Long id, String userId, long timestamp, float temperature, float humidity, int staticDuration, int wearState, String address, String lat, String lng, boolean isUpload) {
        this.id = id;
        this.userId = userId;
        this.timestamp = timestamp;
        this.temperature = temperature;
        this.humidity = humidity;
        this.staticDuration = staticDuration;
        this.wearState = wearState;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getTemperature() {
        return this.temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getHumidity() {
        return this.humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public int getStaticDuration() {
        return this.staticDuration;
    }

    public void setStaticDuration(int staticDuration) {
        this.staticDuration = staticDuration;
    }

    public int getWearState() {
        return this.wearState;
    }

    public void setWearState(int wearState) {
        this.wearState = wearState;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return this.lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Reads false on an object built with the no-argument constructor until setIsUpload(true) is
     * called.
     */
    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
