// Stand-in for AMap location SDK's AMapLocation (not served): a fix from Android's LocationManager
// with AMap's error code, source type and trust level.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int TRUSTED_LEVEL_HIGH = 1;
    public static final int TRUSTED_LEVEL_BAD = 4;
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_BAD = 0;
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private int locationType;
    private String address = "";
    private int trustedLevel = TRUSTED_LEVEL_HIGH;
    private int satellites;

    public AMapLocation(Location l) {
        super(l);
        // The type comes only from the provider name, so any provider other than GPS counts as
        // Wi-Fi; the SDK also reports cell, cached and other types.
        locationType = android.location.LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_WIFI;
        trustedLevel = l.hasAccuracy() && l.getAccuracy() > 100 ? TRUSTED_LEVEL_BAD : TRUSTED_LEVEL_HIGH;
        if (l.getExtras() != null) {
            satellites = l.getExtras().getInt("satellites", 0);
        }
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public int getConScenario() {
        return 0;
    }

    public String getCoordType() {
        return "WGS84";
    }

    public int getGpsAccuracyStatus() {
        return locationType == LOCATION_TYPE_GPS && trustedLevel == TRUSTED_LEVEL_HIGH ? GPS_ACCURACY_GOOD : GPS_ACCURACY_BAD;
    }

    public int getSatellites() {
        return satellites;
    }
}
