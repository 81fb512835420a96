/*
 * Connection modes passed as BleConnectParam.ConnectType: scan then connect, reconnect directly,
 * or scan then upgrade.
 */
package com.zensatix.blelibrary.parse;

import com.zensatix.blelibrary.ble.BleConnectParam;

public enum  ConnectTypeEmun implements BleConnectParam.ConnectType {
    /**
     * 去扫描连接
     */
    SCAN_CONNECTION,
    /**
     * 直接重连
     */
    RECONNECTION,
    /**
     * 去扫描后再升级
     */
    OTA_CONNECTION
}
