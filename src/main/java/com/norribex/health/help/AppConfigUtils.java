package com.norribex.health.help;

import com.velvonex.gaodemap.GaoDeGpsLocation;

/**
 * Values the app keeps for the running process only, such as the last GPS fix.
 */
public class AppConfigUtils {
    private static final AppConfigUtils instance = new AppConfigUtils();
    private GaoDeGpsLocation lastGPSInfo;

    private AppConfigUtils() {
    }

    public static AppConfigUtils getInstance() {
        return instance;
    }

    public void setLastGPSInfo(GaoDeGpsLocation location) {
        this.lastGPSInfo = location;
    }
}
