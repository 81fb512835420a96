/*
 * Callback interface that reports sync progress as a success flag, index and total, and separately
 * delivers a DevFaultInfo list.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevFaultInfo;

import java.util.List;

/**
 * BleDeviceFaultInfoCallback
 */
public interface BleDeviceFaultInfoCallback {

    void onSyncFaultInfoData(boolean success, int idx, int total);

    void onFaultData(List<DevFaultInfo> devFaultInfoList);
}
