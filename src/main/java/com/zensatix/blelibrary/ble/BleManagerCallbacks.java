/*
 * Callback contract for a BLE device's lifecycle: connecting, connected, services discovered,
 * ready, disconnecting, disconnected, bonding and error reports, each given the BluetoothDevice
 * concerned.
 */
package com.zensatix.blelibrary.ble;

import android.bluetooth.BluetoothDevice;

public interface BleManagerCallbacks {
    void onDeviceConnecting(BluetoothDevice device);

    void onErrorCode(BluetoothDevice device, int code);

    void onError(BluetoothDevice device, String message, int errorCode);

    void onBondingChanged(BluetoothDevice device, boolean bonded);

    /**
     * The only method that returns a value; implementers answer whether the device offers the
     * services they need.
     */
    boolean isRequiredServiceSupported(BluetoothDevice device);

    void onDeviceReady(BluetoothDevice device);

    void onDeviceDisconnecting(final BluetoothDevice device);

    void onDeviceConnected(final BluetoothDevice device);

    void onDeviceDisconnected(final BluetoothDevice device);

    void onServicesDiscovered(final BluetoothDevice device);

    void onBonded(final BluetoothDevice device);

    void onBondingRequired(final BluetoothDevice device);

    void onBondingFailed(final BluetoothDevice device);
}
