/*
 * Names Bluetooth adapter, connection, data transfer, bonding, pairing and OTA events as constants
 * of an enum that implements the library's BleEventImp type.
 */
package com.zensatix.ble.events;

import com.zensatix.blelibrary.events.BleEventImp;

public enum FD152BleEvent implements BleEventImp {
    BLUETOOTH_ON,
    BLUETOOTH_OFF,
    STATE_DISCONNECTING,
    STATE_CONNECTING,
    STATE_CONNECTED,
    STATE_BLE_CONNECTED,
    STATE_DISCONNECTED,
    BLE_DATA,
    BLE_SEND_DATA,
    BLE_DATA_CHECK,
    BLE_BOND_STATUS,
    BLE_BOND_RESULT,
    BLE_DATA_FRAME, //数据收发成功
    OTA_CODE, //OTA错误码
    BLE_ERROR,

    BOND_BONDED,
    BOND_NONE,
    BOND_TIMEOUT,
    UNPAIR_TIMEOUT,

    BLUETOOTH_CONNECTED,
    BLUETOOTH_DISCONNECT
}
