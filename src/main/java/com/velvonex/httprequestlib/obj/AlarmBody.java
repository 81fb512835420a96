/*
 * Mutable alarm report holding who raised it and on which device, the alarm type, value, zone,
 * unit and level, a duration, two long times, and two positions, each given both as an address
 * string and as a LocationBean. The "Last" pair (addressLast, locationLast) sits beside the
 * current pair and is write-only, as are userId and uploadTime.
 */
package com.velvonex.httprequestlib.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * An abnormal health value reported to the server.
 */
public class AlarmBody {
    private String userId;
    private String deviceId;
    private String alarmType;
    private String alarmValue;
    private String alarmZone;
    private String value;
    private String unit;
    private String level;
    /**
     * duration is an int and both times are longs, so any left unset stay 0.
     */
    private int duration;
    private long time;
    private long uploadTime;
    private String address;
    private String addressLast;
    /**
     * A null location means no point is attached. The bean is held by reference, so changing it
     * after setLocation also changes this alarm.
     */
    private LocationBean location;
    private LocationBean locationLast;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
    }

    public String getAlarmZone() {
        return alarmZone;
    }

    public void setAlarmZone(String alarmZone) {
        this.alarmZone = alarmZone;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setLocationLast(LocationBean locationLast) {
        this.locationLast = locationLast;
    }

    public void setAddressLast(String addressLast) {
        this.addressLast = addressLast;
    }

    /**
     * Point shaped like a GeoJSON geometry: type is fixed to "Point" and has no setter, so only
     * the coordinates list varies between instances.
     */
    public static class LocationBean {
        private String type = "Point";
        private ArrayList<Double> coordinates;

        /**
         * Returns the stored list itself, so edits made through the returned list alter this bean.
         */
        public ArrayList<Double> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(ArrayList<Double> coordinates) {
            this.coordinates = coordinates;
        }
    }
}
