/*
 * Listener that receives each decoded alcohol reading as a DeviceAlcoholData.
 */
package com.velvonex.cemhealthusb;

import com.velvonex.cemhealthusb.obj.DeviceAlcoholData;

public interface UsbDeviceRealDataCallback {

    /**
     * 实时饮酒监测信息
     *
     * @param data
     */
    void UsbAlcoholRealTimeInfo(DeviceAlcoholData data);

}
