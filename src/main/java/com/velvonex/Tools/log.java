/*
 * Sends error, debug and info messages to the Android log under one fixed tag, and formats the
 * current time to the millisecond for messages.
 */
package com.velvonex.Tools;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide log: one tag, switched off by {@link #enableLog}.
 */
public class log {
    /**
     * Public and mutable; setting it to false silences e, d and i but does not affect curTime.
     */
    public static boolean enableLog = true;
    private static final String TAG = "Health";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        if (enableLog) Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (enableLog) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (enableLog) Log.i(TAG, String.valueOf(msg));
    }

    public static String curTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }
}
