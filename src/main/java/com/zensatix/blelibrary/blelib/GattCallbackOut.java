/*
 * Declares a listener for GATT client events with the same method signatures as Android's
 * BluetoothGattCallback: connection state changes, service discovery, characteristic and
 * descriptor reads and writes, characteristic changes and remote RSSI reads. Each method receives
 * the BluetoothGatt the event belongs to, and only onCharacteristicChanged has no status argument.
 */
package com.zensatix.blelibrary.blelib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface GattCallbackOut {
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);
}
