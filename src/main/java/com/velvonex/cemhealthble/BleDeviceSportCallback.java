/*
 * Callback interface for sport data. Totals, sync progress, real-time values, remind data and an
 * integer GPS request result each have their own method.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevSportRemindInfo;
import com.velvonex.cemhealthble.obj.DevSportTotalInfo;

/**
 * BleDeviceSportCallback
 */
public interface BleDeviceSportCallback {

    void onSportData(DevSportTotalInfo info);

    void onSyncSport(boolean success, int index, int total);

    void onSportRealData(DevSportRealtimeInfo info);

    void onSportRemindData(DevSportRemindInfo info);

    void onGPSRequestResult(int result);

}
