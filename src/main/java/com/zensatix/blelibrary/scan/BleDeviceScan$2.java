package com.zensatix.blelibrary.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

/**
 * 旧版 API 的扫描回调，把设备交给扫描器处理
 */
public class BleDeviceScan$2 implements BluetoothAdapter.LeScanCallback{
    /**
     * Must be set before callbacks arrive, because processDevice uses its set and handler.
     */
    public BleDeviceScan scanner;

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] bytes) {
        // Nameless devices are dropped first, so processDevice's advertisement name parsing never
        // runs on this path.
        String name = device.getName();
        if (TextUtils.isEmpty(name)){
            return;
        }
        if (null==name)    return;

        if (BleDeviceScan.filterByName && !BleDeviceScan.matchesName(scanner,name))
            return;
        BleDeviceScan.processDevice(scanner, device, rssi, bytes);
    }
}
