/*
 * Plain mutable holder for three values: the last known map location, the health totals summary
 * and the last reported device version info. It has no logic of its own: each field starts null
 * and changes only through its setter, and the getters return the stored reference as it is.
 */
package com.norribex.health;

import com.norribex.health.obj.MianToatlShowObj;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.gaodemap.GaoDeGpsLocation;

public class DeviceStateInfo {
    private GaoDeGpsLocation location;
    private MianToatlShowObj healthTotalInfo;
    private DevDeviceVersionInfo lastDeviceInfo;

    public GaoDeGpsLocation getLocation() {
        return location;
    }

    public void setLocation(GaoDeGpsLocation location) {
        this.location = location;
    }

    public MianToatlShowObj getHealthTotalInfo() {
        return healthTotalInfo;
    }

    public void setHealthTotalInfo(MianToatlShowObj healthTotalInfo) {
        this.healthTotalInfo = healthTotalInfo;
    }

    public DevDeviceVersionInfo getLastDeviceInfo() {
        return lastDeviceInfo;
    }

    public void setLastDeviceInfo(DevDeviceVersionInfo lastDeviceInfo) {
        this.lastDeviceInfo = lastDeviceInfo;
    }
}
