package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * One reading of a device as sent to the server: live on the events topic, or as a record of a
 * history upload (whose Gson sends only @Expose fields, hence the marks here and in the subclasses).
 * The kind of reading shows in the value field of the subclass.
 */
public class DataBaseObj {
    @Expose
    private String device_id;
    @Expose
    private long timestamp;
    @Expose
    private Double latitude;
    @Expose
    private Double longitude;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
