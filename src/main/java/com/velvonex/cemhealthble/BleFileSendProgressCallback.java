/*
 * Callback interface that reports file send progress with counts, file name and percentage, or a
 * SyncFileFailType on failure.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.type.SyncFileFailType;

/**
 * 文件传输回调
 */
public interface BleFileSendProgressCallback {

    void OnSendProgress(int current, int total, String fileName, int progress);

    void onFail(SyncFileFailType type);
}
