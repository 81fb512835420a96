/*
 * Reports a single device fault: the fault code, when it happened and which device raised it.
 */
package com.zensatix.ble.entity;

public class FaultInfo extends BaseInfo {
    /**
     * 故障码
     */
    public int faultCode;
    /**
     * 发生故障的时间UTC
     */
    public long utcTime;
    /**
     * MAC地址
     */
    public String mac;

    /**
     * Leaves faultCode and utcTime at 0 and mac at null, so an unset code and a code of 0 look the
     * same from this object alone.
     */
    public FaultInfo() {
    }

    public int getFaultCode() {
        return this.faultCode;
    }

    public String getMac() {
        return this.mac;
    }

    public long getUtcTime() {
        return this.utcTime;
    }

    public void setFaultCode(int faultCode) {
        this.faultCode = faultCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FaultInfo");
        sb.append("{faultCode=").append(this.faultCode);
        sb.append(", utcTime=").append(this.utcTime);
        sb.append(", mac='").append(this.mac).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
