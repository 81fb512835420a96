/*
 * Records one ethanol reading for a device: its address, the moment of the reading and the
 * measured value, with a getter and setter per field and a toString that lists all three.
 */
package com.zensatix.ble.entity;

public class EnvironmentalAlcoholInfo extends BaseInfo {
    /**
     * MAC地址
     */
    public String mac;
    /**
     * UTC时间
     */
    public long utcTime;
    /**
     * 乙醇含量
     */
    public double alcoholValue;

    public double getAlcoholValue() {
        return this.alcoholValue;
    }

    public String getMac() {
        return this.mac;
    }

    public long getUtcTime() {
        return this.utcTime;
    }

    public void setAlcoholValue(double alcoholValue) {
        this.alcoholValue = alcoholValue;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    /**
     * The value goes through StringBuilder's double formatting, so 0.5 prints as 0.5 and a whole 2
     * prints as 2.0; mac is wrapped in single quotes, and a null mac prints as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EnvironmentalAlcoholInfo");
        sb.append("{mac='").append(this.mac).append('\'');
        sb.append(", utcTime=").append(this.utcTime);
        sb.append(", alcoholValue=").append(this.alcoholValue);
        sb.append('}');
        return sb.toString();
    }
}
