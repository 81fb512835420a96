/*
 * Holds static BLE UUID tables: uuidNames maps UUID strings to readable names for getUuidName, and
 * the static block fills characteristicUuids with four fixed entries when the class loads.
 */
package com.zensatix.blelibrary.ble;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class GattServiceCharacteristic {
  public static HashMap<String, String> uuidNames = new HashMap<String, String>();

  public static List<UUID[]> serviceUuidLists = new ArrayList<UUID[]>();
  public static List<UUID[]> characteristicUuidLists = new ArrayList<UUID[]>();
  public static List<String> characteristicUuids = new ArrayList<>();

  static {
    characteristicUuids.add("00002a22-0000-1000-8000-00805f9b34fb");
    characteristicUuids.add("00002a37-0000-1000-8000-00805f9b34fb");
    characteristicUuids.add("00002a4d-0000-1000-8000-00805f9b34fb");
    characteristicUuids.add("00033333-0000-2000-8000-00805f9b0221");

  }

  public GattServiceCharacteristic(){
  }

  public static String getUuidName(String uuidStr) {
    String name = uuidNames.get(uuidStr);
    // A missing key and a stored empty name both give the fallback, e.g. an unmapped "abc" returns
    // "UNKNOWN_UUid = abc".
    if (TextUtils.isEmpty(name)) {
      name = "UNKNOWN_UUid = " + uuidStr;
    }
    return name;
  }
}
