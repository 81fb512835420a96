/*
 * Callback interface with a single method that receives a SyncDataType value.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.type.SyncDataType;

/**
 * 设备同步数据回调
 */
public interface BleDevSyncDataCallback {

    void SyncDeviceData(SyncDataType type);
}
