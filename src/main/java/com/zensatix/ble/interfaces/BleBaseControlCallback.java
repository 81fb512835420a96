package com.zensatix.ble.interfaces;

/**
 * Connection events. It does not extend BaseControlCallback, so it cannot be passed where that
 * type is expected. Both methods are empty by default.
 */
public abstract class BleBaseControlCallback {

    /**
     * 设备连接结果，包括所有用到的
     *
     * @param result {@link com.zensatix.ble.Constants} BLE_CONNECT_SUCCESS 连接成功
     * @see {@link com.zensatix.ble.Constants} BLE_CONNECT_FAILED 连接失败
     * @see {@link com.zensatix.ble.Constants} DFU_ATTENTION 开始OTA
     * @see {@link com.zensatix.ble.Constants} DFU_PROCESSING 正在OTA升级中
     * @see {@link com.zensatix.ble.Constants} DFU_COMPLETE 固件升级OTA完成
     * @see {@link com.zensatix.ble.Constants} READ_COMPLETE 开始读取设备固件信息
     */
    public void onConnectResultCallback(String result) {
    }

    /**
     * 连接状态回调
     *
     * @param status 0:未连接 1:已连接 2:正在连接中
     */
    public void onConnectCallback(int status) {
    }
}
