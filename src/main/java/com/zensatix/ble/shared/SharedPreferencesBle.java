/*
 * Holds key strings for BLE name, MAC, DFU type, OTA and resource file entries, used with the
 * inherited static preference helpers.
 */
package com.zensatix.ble.shared;

public class SharedPreferencesBle extends SharedPreferencesUtils {
    public static String BLE_NAME = "ble_name";
    public static String BLE_MAC = "ble_mac";
    // 同步的版本类型
    public static String DFU_TYPE = "dfu_type";
    public static String OTA_FILE = "ota_file";
    public static String BLE_MAC_OTA = "ble_mac_ota";
    public static String RESOURCES_FILE = "resources_file";
}
