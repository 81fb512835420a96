/*
 * Callback interface with one method that hands an implementer a list of DevAlarmInfo entries.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevAlarmInfo;

import java.util.List;

/**
 * 闹钟CallBack
 */
public interface AlarmListCallback {

    void onAlarmListData(List<DevAlarmInfo> devAlarmInfoList);
}
