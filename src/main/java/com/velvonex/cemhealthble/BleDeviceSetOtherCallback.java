/*
 * Callback interface that returns wear status, an immobility time, and temperature with humidity
 * as doubles.
 */
package com.velvonex.cemhealthble;

/**
 * SetOtherCallback
 */
public interface BleDeviceSetOtherCallback {

    void onGetWearStatus(boolean isWear);

    void onGetLongImmobilityTim(int time);

    void onGetTempAndHumidity(double temperature, double humidity);

}
