package com.zensatix.blelibrary.ble;

import android.bluetooth.BluetoothDevice;

import com.zensatix.blelibrary.scan.IScanListener;

/**
 * Scan listener that ignores every scan callback.
 */
public class ZensatixBleUtil$3 implements IScanListener {

  @Override
  public void OnScanning() {

  }

  @Override
  public void OnScanNewDevice(BluetoothDevice device, String str, int rssi, byte[] record) {

  }

  @Override
  public void OnScanEnd(int state) {

  }
}
