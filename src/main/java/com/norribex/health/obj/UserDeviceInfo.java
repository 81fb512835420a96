/*
 * Describes one paired device: identity data (ids, name, type, MAC address, key, serial number and
 * two further id strings) together with changing state such as connected, connecting, battery
 * level, charging and a switch value. equals and hashCode are built from the same sixteen fields,
 * so two instances match only when identity and current state all agree. toString prints every
 * field.
 */
package com.norribex.health.obj;

import java.util.Objects;

public class UserDeviceInfo implements Cloneable {
    private long id; // 主键
    private String  deviceId; // 设备id
    private String deviceIotId; // 物联网唯一id
    private String deviceName; // 设备名称
    private String deviceType; // 设备类型
    private String mac; // mac地址
    private String key; // 设备key
    private String sn; // sn序列号
    private long time;
    private boolean isConnected; // 是否已连接
    private boolean isConnecting; // 是否处于连接中
    private int battery; // 电量
    private boolean isCharge; // 是否在充电
    private boolean isOpen;  //开关的值
    private String pid;
    private String vid;

    /**
     * Leaves every field at its default: null strings, 0 numbers and false flags.
     */
    public UserDeviceInfo(){}

    /**
     * Sets eleven fields; id, isCharge, isOpen, pid and vid keep their defaults, so id stays 0
     * until setId is called.
     */
    public UserDeviceInfo(String deviceId, String deviceIotId, String deviceName, String deviceType, String mac, String key, String sn, long time, boolean isConnected, boolean isConnecting, int battery) {
        this.deviceId = deviceId;
        this.deviceIotId = deviceIotId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.mac = mac;
        this.key = key;
        this.sn = sn;
        this.time = time;
        this.isConnected = isConnected;
        this.isConnecting = isConnecting;
        this.battery = battery;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean charge) {
        isCharge = charge;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIotId() {
        return deviceIotId;
    }

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Compares all sixteen fields, so a battery or connection change makes a copy stop equaling
     * the original; two objects with the same MAC but battery 80 and 79 are not equal. Code that
     * must find the same device despite state changes has to match on an identity field rather
     * than on equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance never equals an object of a
        // subclass.
        if (o == null || getClass() != o.getClass()) return false;
        UserDeviceInfo that = (UserDeviceInfo) o;
        return id == that.id && time == that.time && isConnected == that.isConnected && isConnecting == that.isConnecting && battery == that.battery && isCharge == that.isCharge && isOpen == that.isOpen && Objects.equals(deviceId, that.deviceId) && Objects.equals(deviceIotId, that.deviceIotId) && Objects.equals(deviceName, that.deviceName) && Objects.equals(deviceType, that.deviceType) && Objects.equals(mac, that.mac) && Objects.equals(key, that.key) && Objects.equals(sn, that.sn) && Objects.equals(pid, that.pid) && Objects.equals(vid, that.vid);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, which keeps equal objects with equal hashes,
        // so the two field lists must change together. Because mutable state is included, changing
        // a field such as battery while the object sits in a HashSet or serves as a HashMap key
        // changes its hash, and lookups no longer find it.
        return Objects.hash(id, deviceId, deviceIotId, deviceName, deviceType, mac, key, sn, time, isConnected, isConnecting, battery, isCharge, isOpen, pid, vid);
    }

    @Override
    public String toString() {
        // Strings print in single quotes and null ones as the word null; numbers and flags print
        // bare.
        return "UserDeviceInfo{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", deviceIotId='" + deviceIotId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", mac='" + mac + '\'' +
                ", key='" + key + '\'' +
                ", sn='" + sn + '\'' +
                ", time=" + time +
                ", isConnected=" + isConnected +
                ", isConnecting=" + isConnecting +
                ", battery=" + battery +
                ", isCharge=" + isCharge +
                ", isOpen=" + isOpen +
                ", pid='" + pid + '\'' +
                ", vid='" + vid + '\'' +
                '}';
    }
}
