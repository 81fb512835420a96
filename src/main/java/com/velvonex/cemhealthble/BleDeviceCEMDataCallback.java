/*
 * Callback interface with one method that passes a raw byte array result.
 */
package com.velvonex.cemhealthble;

/**
 * CEM数据协议
 */
public interface BleDeviceCEMDataCallback {

    void onCEMDataResult(byte[] dataResult);

}
