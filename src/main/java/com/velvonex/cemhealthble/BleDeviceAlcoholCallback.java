/*
 * Callback interface for alcohol data, with separate methods for environmental and other readings.
 * Some methods report sync progress and others deliver record lists; the rest cover real-time
 * readings, remind counts, the unit and safe-remind results.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevEnvironmentalAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholUnit;

import java.util.List;

/**
 * BraceletAlcoholCallback
 */
public interface BleDeviceAlcoholCallback {

    /**
     * Sync status and the data list are separate methods, so an implementer receives progress
     * apart from the records.
     */
    void onEnvironmentalAlcoholSyncStatusCallback(boolean success, int index, int total);

    void onEnvironmentalAlcoholDataCallback(List<DevEnvironmentalAlcoholInfo> alcoholInfoList);

    void onAlcoholSyncStatusCallback(boolean success, int index, int total);

    void onAlcoholDataCallback(List<DevAlcoholInfo> alcoholInfoList);

    void onAlcoholRealTimeDataCallback(DevAlcoholInfo info);

    void onEnvironmentalAlcohoRemindTimes(int times);

    void onAlcoholUnit(AlcoholUnit unit);

    void onAlcoholSafeRemindResult(int result);

}
