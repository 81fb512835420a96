package com.zensatix.blelibrary.scan;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙扫描器回调
 */

public interface IScanListener {

    /**
     * Sent to every listener when startScan2 is called during a running scan, and that call then
     * returns false.
     */
    void OnScanning();

    /**
     * Call back when it find the device want to see on
     *
     * @param device   device
     * @param mNam   name
     * @param rssi     rssi
     * @param scanRecord     scanRecord
     */
    void OnScanNewDevice(BluetoothDevice device,String mNam, int rssi, byte[] scanRecord);

    /**
     * 当扫描结束时调用，里面可以调用扫描器 {@link BleDeviceScan#stopScan2() } 来停止扫描。
     * 设备通过该回调判断扫描是否超时，超时说明没有匹配的设备。
     * @param resultCode：success ( 0)/timeout (1)/other (2)
     */
    void OnScanEnd(int resultCode);

}
