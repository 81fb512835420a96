/*
 * Receives each UsbDeviceStatus change that CemUsbAlcohol reports to listeners.
 */
package com.velvonex.cemhealthusb;

import com.velvonex.cemhealthusb.type.UsbDeviceStatus;

public interface USBDeviceStatusCallback {
    void  usbDeviceStatues(UsbDeviceStatus status);
}
