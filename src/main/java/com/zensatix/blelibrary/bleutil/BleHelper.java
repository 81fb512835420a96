package com.zensatix.blelibrary.bleutil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Holds the context and the default Bluetooth adapter that BLE checks are made against.
 */
public class BleHelper {

    public BluetoothAdapter bluetoothAdapter;
    public Context context;


    public BleHelper(Context context) {
        this.context = context;

        //This initializes the bluetooth adapter
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }


    /**
     * Check  BLE is supported  on a device
     *
     * @return true if device supports BLE
     */
    public boolean isBleSupported() {
        // Requires API level 18 or later plus the BLE system feature.
        boolean isLeSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        // The adapter is null on devices without Bluetooth, so BLE counts as unsupported there.
        return isLeSupported && bluetoothAdapter != null;
    }

}
