/*
 * Callback interface for sleep and health data. Its sync methods take a success flag, index and
 * total. Its detail methods deliver lists, with a target date for sleep, and return a boolean to
 * the caller.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevHealthInfo;
import com.velvonex.cemhealthble.obj.DevHealthTotalInfo;
import com.velvonex.cemhealthble.obj.DevSleepInfo;

import java.util.Date;
import java.util.List;

/**
 * 手环睡眠回调
 */
public interface BleDeviceHealthCallback {

    void onSyncSleepData(boolean success, int index, int total);

    void onSyncHealthData(boolean success, int index, int total);

    void onDevHealthTotalInfo(DevHealthTotalInfo info);

    boolean onSleepDetailListData(Date targetData, List<DevSleepInfo> sleepInfoList);

    boolean onHealthDetailListData(List<DevHealthInfo> healthInfoList);
}
