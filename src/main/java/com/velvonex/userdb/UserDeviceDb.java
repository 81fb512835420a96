/*
 * Holds one user-bound device record: identifying strings such as ids, name, type, key, MAC,
 * serial and product codes, plus eight long timestamps, one general and seven per data category.
 * Callers build it with the no-argument constructor and setters or with the nineteen-argument
 * constructor; the class only stores and returns values, shares no state and needs no call order.
 */
package com.velvonex.userdb;

/**
 * 用户绑定的设备
 */
public class UserDeviceDb {
    /**
     * Boxed, so it can be null, and distinct from the deviceId and deviceIotId strings below.
     */
    private Long dbId;
    private String userId;
    private String deviceId;
    private String deviceIotId;
    private String deviceName;
    private String deviceType;
    /**
     * Kept as a plain string and returned unchanged.
     */
    private String key;
    private String mac;
    private String sn;
    private String pid;
    private String vid;
    /**
     * This and the seven update times below are primitive longs, so they read 0 until set; their
     * unit is not fixed by this class.
     */
    private long time;
    private long heathUpdateTime;
    private long sleepUpdateTime;
    private long sportUpdateTime;
    private long tempUpdateTime;
    private long alcoholUpdateTime;
    private long environmentalAlcoholUpdateTime;
    private long hrHighLowUpdateTime;

    public UserDeviceDb() {
    }

    /**
     * All nineteen values are positional, with ten Strings and then eight longs in a row; swapping
     * two timestamps such as sleepUpdateTime and sportUpdateTime compiles and silently stores them
     * under the wrong category.
     */
    public UserDeviceDb(Long dbId, String userId, String deviceId, String deviceIotId, String deviceName, String deviceType, String key, String mac, String sn, String pid, String vid, long time, long heathUpdateTime, long sleepUpdateTime, long sportUpdateTime, long tempUpdateTime, long alcoholUpdateTime, long environmentalAlcoholUpdateTime, long hrHighLowUpdateTime) {
        this.dbId = dbId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceIotId = deviceIotId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.key = key;
        this.mac = mac;
        this.sn = sn;
        this.pid = pid;
        this.vid = vid;
        this.time = time;
        this.heathUpdateTime = heathUpdateTime;
        this.sleepUpdateTime = sleepUpdateTime;
        this.sportUpdateTime = sportUpdateTime;
        this.tempUpdateTime = tempUpdateTime;
        this.alcoholUpdateTime = alcoholUpdateTime;
        this.environmentalAlcoholUpdateTime = environmentalAlcoholUpdateTime;
        this.hrHighLowUpdateTime = hrHighLowUpdateTime;
    }

    public Long getDbId() {
        return this.dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    /**
     * Links the device to a user only by value; no lookup or consistency check happens here.
     */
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

    public String getDeviceIotId() {
        return this.deviceIotId;
    }

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The MAC text is kept exactly as set, with no normalising of case or separators.
     */
    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * sn, pid and vid are plain strings with no format check.
     */
    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getHeathUpdateTime() {
        return this.heathUpdateTime;
    }

    public void setHeathUpdateTime(long heathUpdateTime) {
        this.heathUpdateTime = heathUpdateTime;
    }

    public long getSleepUpdateTime() {
        return this.sleepUpdateTime;
    }

    public void setSleepUpdateTime(long sleepUpdateTime) {
        this.sleepUpdateTime = sleepUpdateTime;
    }

    public long getSportUpdateTime() {
        return this.sportUpdateTime;
    }

    public void setSportUpdateTime(long sportUpdateTime) {
        this.sportUpdateTime = sportUpdateTime;
    }

    public long getTempUpdateTime() {
        return this.tempUpdateTime;
    }

    public void setTempUpdateTime(long tempUpdateTime) {
        this.tempUpdateTime = tempUpdateTime;
    }

    public long getAlcoholUpdateTime() {
        return this.alcoholUpdateTime;
    }

    public void setAlcoholUpdateTime(long alcoholUpdateTime) {
        this.alcoholUpdateTime = alcoholUpdateTime;
    }

    public long getEnvironmentalAlcoholUpdateTime() {
        return this.environmentalAlcoholUpdateTime;
    }

    public void setEnvironmentalAlcoholUpdateTime(long environmentalAlcoholUpdateTime) {
        this.environmentalAlcoholUpdateTime = environmentalAlcoholUpdateTime;
    }

    /**
     * Like the other update times, a single long per device; nothing ties it to time or to the
     * other categories.
     */
    public long getHrHighLowUpdateTime() {
        return this.hrHighLowUpdateTime;
    }

    public void setHrHighLowUpdateTime(long hrHighLowUpdateTime) {
        this.hrHighLowUpdateTime = hrHighLowUpdateTime;
    }
}
