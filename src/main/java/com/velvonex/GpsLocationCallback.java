package com.velvonex;

import com.velvonex.enumtype.GPSType;
import com.velvonex.enumtype.LocationFuntion;
import com.velvonex.gaodemap.GaoDeGpsLocation;

/**
 * Fixes and GPS signal state from MyGaoDeLocation.
 */
public interface GpsLocationCallback {
    void onGpsStateChanged(GPSType gpsType);

    /**
     * @param sportDis distance of the running workout in metres
     */
    void onLocationChanged(GaoDeGpsLocation location, LocationFuntion funtion, float sportDis);
}
