/*
 * Callback interface that delivers electricity data as a DevElectricityDataInfo and a range as an
 * ElectricityRang value.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevElectricityDataInfo;
import com.velvonex.cemhealthble.type.ElectricityRang;

/**
 * ElectricityControlCallback
 */
public interface BleDeviceElectricityControlCallback {

    void onElectricityDate(DevElectricityDataInfo info);

    void onElectricityRang(ElectricityRang rang);


}
