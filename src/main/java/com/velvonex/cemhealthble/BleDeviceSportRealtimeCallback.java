/*
 * Callback interface for live sport updates. It shares the onSportRealData and onSportRemindData
 * signatures with BleDeviceSportCallback and adds a status method.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevSportRemindInfo;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;

/**
 * BleDeviceSportRealtimeCallback
 */
public interface BleDeviceSportRealtimeCallback {

    void onSportRealData(DevSportRealtimeInfo info);

    void onSportStatus(DevSportStatusInfo info);

    void onSportRemindData(DevSportRemindInfo info);


}
