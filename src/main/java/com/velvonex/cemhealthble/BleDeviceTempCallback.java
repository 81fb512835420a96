/*
 * Callback interface for temperature data. It carries sync progress as a success flag, index and
 * total, a DevTempInfo list, and real-time readings paired with an AlcoholTempTestStatus.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevTempInfo;
import com.velvonex.cemhealthble.type.AlcoholTempTestStatus;

import java.util.List;

/**
 * BleDeviceTempCallback
 */
public interface BleDeviceTempCallback {

    void onTempSyncStatusCallback(boolean success, int index, int total);

    void onTempDataCallback(List<DevTempInfo> alcoholInfoList);

    void onTempRealTimeDataCallback(AlcoholTempTestStatus status, DevTempInfo info);
}
