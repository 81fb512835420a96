/*
 * Scan and connection states, plus Bluetooth off and error, with no codes attached.
 */
package com.velvonex.cemhealthble.type;

/***
 * 连接状态
 */
public enum DeviceStatus {
    Scanning,
    ScanEnd,
    Connecting,
    Connected,
    Disconnect,
    BluetoothOff,
    ConnectErr
}
