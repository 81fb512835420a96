/*
 * Holds one abnormal-data record as plain fields, each with a getter and a setter. Nothing is
 * validated or derived, so every value comes back exactly as it was set, whether through the full
 * constructor or through the setters one by one.
 */
package com.velvonex.userdb;

/**
 * 异常数据
 */
public class AbnormalDataDb {
    /**
     * Boxed Long, so id can be null, unlike the primitive fields, which start at zero or false.
     */
    private Long id;
    private String userId;
    private String deviceId;
    private String alarmType;
    /**
     * The alarm value, zone, reading and level are all kept as text; no parsing or unit conversion
     * happens in this class.
     */
    private String alarmValue;
    private String alarmZone;
    private String value;
    private String unit;
    private String level;
    /**
     * Duration is an int, so it cannot hold a fractional amount, and the class attaches no unit to
     * it.
     */
    private int duration;
    private long startTime;
    /**
     * Coordinates are doubles that default to 0.0, the same as a real reading at 0.0, so an unset
     * location reads as 0.0, 0.0.
     */
    private double eventLongitude;
    private double eventLatitude;
    private String address;
    /**
     * Starts false with the no-argument constructor.
     */
    private boolean isUpload;

    /**
     * Leaves every field at its Java default: for example, id, userId and address are null,
     * duration and startTime are 0, and isUpload is false.
     */
    public AbnormalDataDb() {
    }

    /**
     * Copies all fifteen arguments straight into the fields in declaration order, with no null or
     * range checks.
     */
    public AbnormalDataDb(Long id, String userId, String deviceId, String alarmType, String alarmValue, String alarmZone, String value, String unit, String level, int duration, long startTime, double eventLongitude, double eventLatitude, String address, boolean isUpload) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.alarmType = alarmType;
        this.alarmValue = alarmValue;
        this.alarmZone = alarmZone;
        this.value = value;
        this.unit = unit;
        this.level = level;
        this.duration = duration;
        this.startTime = startTime;
        this.eventLongitude = eventLongitude;
        this.eventLatitude = eventLatitude;
        this.address = address;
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

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlarmType() {
        return this.alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmValue() {
        return this.alarmValue;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
    }

    public String getAlarmZone() {
        return this.alarmZone;
    }

    public void setAlarmZone(String alarmZone) {
        this.alarmZone = alarmZone;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public double getEventLongitude() {
        return this.eventLongitude;
    }

    public void setEventLongitude(double eventLongitude) {
        this.eventLongitude = eventLongitude;
    }

    public double getEventLatitude() {
        return this.eventLatitude;
    }

    public void setEventLatitude(double eventLatitude) {
        this.eventLatitude = eventLatitude;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The boolean accessor uses the get prefix, so the pair is getIsUpload and setIsUpload.
     */
    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
