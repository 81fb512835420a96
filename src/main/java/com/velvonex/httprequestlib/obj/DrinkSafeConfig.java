/*
 * Read-only config: whether to upload, and an int interval whose unit is not given here.
 */
package com.velvonex.httprequestlib.obj;

/**
 * data of the drink-safe config.
 */
public class DrinkSafeConfig {
    private boolean upload;
    private int intervals;

    public boolean getUpload() {
        return upload;
    }

    public int getIntervals() {
        return intervals;
    }
}
