/*
 * Base for scanners that stores the application context and the adapter taken from the system
 * BluetoothManager at construction. The adapter may be null on hardware without Bluetooth, which
 * is why BleDeviceScan checks it before scanning.
 */
package com.zensatix.blelibrary.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * 扫描器基类，保存应用上下文和蓝牙适配器。
 */

public abstract class DeviceScan {
    /**蓝牙适配器*/
    public BluetoothAdapter bluetoothAdapter;
    /**上下文*/
    public Context context;

    public DeviceScan(Context context) {
        this.context = context.getApplicationContext();
        //由BluetoothManager获得BluetoothAdapter
        // 蓝牙管理
        BluetoothManager bluetoothManager = (BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
        // 蓝牙适配器
        this.bluetoothAdapter = bluetoothManager.getAdapter();
    }
}
