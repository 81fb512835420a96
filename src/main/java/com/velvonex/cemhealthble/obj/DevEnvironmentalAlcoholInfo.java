/*
 * Holds one ambient alcohol reading with its device MAC and time; the fields are public and are
 * also exposed by getters.
 */
package com.velvonex.cemhealthble.obj;

import java.sql.Date;

public class DevEnvironmentalAlcoholInfo {

    public String mac;
    public Date utcTime;
    public double alcoholValue;

    public DevEnvironmentalAlcoholInfo(String mac, long timestamp, double alcoholValue) {
        this.mac = mac;
        // The timestamp is in seconds and is multiplied by 1000 for Date.
        this.utcTime = new Date(timestamp * 1000);
        this.alcoholValue = alcoholValue;
    }

    public DevEnvironmentalAlcoholInfo(String mac, Date utcTime, double alcoholValue) {
        this.mac = mac;
        this.utcTime = utcTime;
        this.alcoholValue = alcoholValue;
    }

    public String getMac() {
        return mac;
    }

    public Date getUtcTime() {
        return utcTime;
    }

    public double getAlcoholValue() {
        return alcoholValue;
    }
}
