/*
 * Wraps the CemUsbAlcohol singleton in a lazily created singleton of its own and passes
 * connection, measurement and callback calls on to it. InitDeice must run first, because it stores
 * the context and creates the wrapped object that every other method uses. Release disconnects and
 * clears both references, so the next getInstance builds a fresh wrapper that needs InitDeice
 * again.
 */
package com.velvonex.cemhealthusb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * 酒精
 */
public class UsbAlcoholClass {

    private static UsbAlcoholClass _ins;

    public static UsbAlcoholClass getInstance() {
        // The instance is created on the first call, and the same one is returned until Release
        // clears it.
        if (_ins == null) {
            _ins = new UsbAlcoholClass();
        }

        return _ins;
    }

    private UsbAlcoholClass() {
    }

    private Context context;
    private CemUsbAlcohol cemUsbAlcohol;

    public void InitDeice(Context context) {
        this.context = context;
        initUsbDevice();
    }

    private void initUsbDevice() {
        // This guard stops repeated InitDeice calls from initialising the device again, so a new
        // context is stored but never passed on.
        if (cemUsbAlcohol == null) {
            cemUsbAlcohol = CemUsbAlcohol.getInstance();
            cemUsbAlcohol.InitUsbAlcohol(context);
        }
    }

    /**
     * 连接USB设备
     */
    public void connectDevice() {
        List<UsbDevice> usbDevice = cemUsbAlcohol.getUsbDevice();
        // Only the first listed device is connected, and a null or empty list does nothing.
        if (usbDevice != null && usbDevice.size() > 0) {
            cemUsbAlcohol.connectDev(usbDevice.get(0));
        }
    }

    /**
     * 取消连接USB
     */
    public void DisconnectDevice() {
        cemUsbAlcohol.disconnectDev();
    }

    public boolean isConnected() {
        return cemUsbAlcohol.isConnected();
    }

    /**
     * 开始测量酒精
     */
    public void StartMeasure() {
        cemUsbAlcohol.StartMeasure();
    }

    /**
     * 停止测量酒精
     */
    public void StopMeasure() {
        // Stopping only sets the cancel flag on the wrapped object and makes no direct stop call.
        cemUsbAlcohol.setUserCancel(true);
    }


    /**
     * 设置实时数据回调
     *
     * @param usbDeviceRealDataCallback
     */
    public void addRealDataCallback(UsbDeviceRealDataCallback usbDeviceRealDataCallback) {
        cemUsbAlcohol.addRealDataCallback(usbDeviceRealDataCallback);
    }

    /**
     * 设置状态回调
     */
    public void addStatusCallback(USBDeviceStatusCallback usbDeviceStatusCallback) {
        cemUsbAlcohol.addStatusCallback(usbDeviceStatusCallback);
    }

    /**
     * 释放资源
     */
    public void Release() {
        //断开连接
        DisconnectDevice();

        //实例清空
        _ins = null;
        cemUsbAlcohol = null;
    }
}
