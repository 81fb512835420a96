/*
 * Callback interface that receives a BluetoothDevice together with a MAC string and an integer
 * named rss.
 */
package com.velvonex.cemhealthble;

import android.bluetooth.BluetoothDevice;

/**
 * 设备扫描CallBack
 */
public interface BleDeviceScanCallback {

    void onBleDevice(BluetoothDevice device, String mac, int rss);
}
