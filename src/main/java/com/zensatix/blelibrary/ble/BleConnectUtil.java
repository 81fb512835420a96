/*
 * Empty public class in the ble package; it declares no members.
 */
package com.zensatix.blelibrary.ble;

public class BleConnectUtil   {
}
