/*
 * isElectricityApp returns a fixed false whatever the caller's state.
 */
package com.norribex.health.unit;

public class AppVersionTools {
    public static boolean isElectricityApp() {
        Boolean isElect = false;
        return isElect;
    }
}
