package com.zensatix.blelibrary.ble;

import android.bluetooth.BluetoothDevice;

import com.zensatix.blelibrary.config.BleConfig;
import com.zensatix.blelibrary.scan.BleDeviceScan;
import com.zensatix.blelibrary.scan.IScanListener;

public class ZensatixBleUtil$5 implements IScanListener {
  public ZensatixBleUtil util;

  public BluetoothDevice device;

  @Override
  public void OnScanning() {

  }

  @Override
  public void OnScanNewDevice(BluetoothDevice device1, String str, int rssi, byte[] record) {
    // Address match only; a null device on either side is ignored. On a match, scanning stops and
    // a reconnect is queued for 1000 ms later.
    if (device1 != null && device != null) {
      if (device.getAddress().equals(device1.getAddress())) {
        BleDeviceScan scan = BleDeviceScan.getInstance(BleConfig.mContext);
        scan.stopScan2();
        util.sendDelayedMessage(device.getAddress(), 1000);
      }
    }
  }

  @Override
  public void OnScanEnd(int state) {

  }
}
