/*
 * Callback interface with one method that reports a connection result as a DevBindType value.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.type.DevBindType;

/**
 * 设备通用控制CallBack
 */
public interface BleDevBleBaseControlCallback {


    void onConnectResultCallback(DevBindType type);
}
