package com.norribex.health.unit;

public class AppVersionTools {
    /**
     * Always returns false.
     */
    public static boolean isElectricityApp() {
        return false;
    }
}
