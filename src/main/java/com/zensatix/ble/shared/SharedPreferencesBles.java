/*
 * Adds MFS and MTU length key strings to the inherited preference helpers.
 */
package com.zensatix.ble.shared;

public class SharedPreferencesBles extends SharedPreferencesUtils {
    public static String MFS = "mfs";
    public static String MTU_LENGTH = "mtu_length";
}
