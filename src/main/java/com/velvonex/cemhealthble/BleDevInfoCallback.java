/*
 * Callback interface that delivers power readings as two integers and version details as a
 * DevDeviceVersionInfo.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;

/**
 * BleDevInfoCallback
 */
public interface BleDevInfoCallback {

    void onPowerData(int percent, int state);

    void onDeviceVersionInfo(DevDeviceVersionInfo info);
}
