/*
 * Callback interface holding a single method that takes no arguments.
 */
package com.velvonex.cemhealthble;

public interface BleDeviceWeatherRequestCallback {

    /**
     * 设备请求更新天气
     */
    void onRequestWeatherInfo();
}
