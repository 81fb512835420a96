/*
 * Callback interface whose one method receives a DeviceStatus and a remark string.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.type.DeviceStatus;

public interface BleDeviceStateCallback {

    void BleStatus(DeviceStatus deviceStatus, String remark);
}
