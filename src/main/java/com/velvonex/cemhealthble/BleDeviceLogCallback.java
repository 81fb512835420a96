/*
 * Callback interface that reports log sync progress by file index and count and by log count.
 */
package com.velvonex.cemhealthble;

/**
 * BleDeviceLogCallback
 */
public interface BleDeviceLogCallback {

    void onSyncFileLog(int currentFileIndex, int totalFileCount, int currentLogCount, int totalLog);
}
