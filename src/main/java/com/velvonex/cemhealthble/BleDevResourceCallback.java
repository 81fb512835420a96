/*
 * Callback interface with one method that reports file send progress as an integer.
 */
package com.velvonex.cemhealthble;

/**
 * 手环资源回调
 */
public interface BleDevResourceCallback {

    void onFileSendProgress(int progress);

}
