/*
 * Writes a message to android.util.Log at the chosen level and republishes it as a BLE_LOG event,
 * but only while BleConfig.debugLog is exactly "1"; otherwise each method does nothing. All six
 * methods share the same check and event step and differ only in the Log level, and logInfoSecond
 * behaves exactly like logInfo.
 */
package com.zensatix.blelibrary.bleutil;

import android.util.Log;

import com.zensatix.blelibrary.config.BleConfig;
import com.zensatix.blelibrary.events.BleEventType;
import com.zensatix.blelibrary.events.BlePropertyObservable;

public class BleLOG {

    public static void logInfo(String tag, String info) {
        // Calling equals on the constant means a null debugLog just turns logging off instead of
        // throwing.
        if ("1".equals(BleConfig.debugLog)) {
            Log.i(tag, info);
            // The tag and message are joined with a tab and passed in fireEvent's address position
            // with no extra arguments, so BLE_LOG listeners get this text as the address,
            // delivered on BleConfig.mHandler's thread.
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_LOG, tag + "\t" + info);
        }
    }
    public static void logDebug(String tag, String info) {
        if ("1".equals(BleConfig.debugLog)) {
            Log.d(tag, info);
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_LOG, tag + "\t" + info);
        }
    }
    public static void logError(String tag, String info) {
        if ("1".equals(BleConfig.debugLog)) {
            Log.e(tag, info);
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_LOG, tag + "\t" + info);
        }
    }

    public static void logInfoSecond(String tag, String info) {
        if ("1".equals(BleConfig.debugLog)) {
            Log.i(tag, info);
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_LOG, tag + "\t" + info);
        }
    }

    public static void logVerbose(String tag, String info) {
        if ("1".equals(BleConfig.debugLog)) {
            Log.v(tag, info);
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_LOG, tag + "\t" + info);
        }
    }

    public static void logWarn(String tag, String info) {
        if ("1".equals(BleConfig.debugLog)) {
            Log.w(tag, info);
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_LOG, tag + "\t" + info);
        }
    }
}
