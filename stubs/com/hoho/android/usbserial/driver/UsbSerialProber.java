/*
 * Stand-in for usb-serial-for-android's UsbSerialProber (com.hoho.android.usbserial, not served
 * here): only the members the app calls. The default prober knows the CH34x bridges.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    private static final int VENDOR_QINHENG = 0x1A86;
    private static final int[] CH34X_PRODUCTS = {0x7523, 0x5523};

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber();
    }

    /** A driver for each attached device that is a known bridge. */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() != VENDOR_QINHENG) continue;
            for (int product : CH34X_PRODUCTS) {
                if (device.getProductId() == product) {
                    drivers.add(new Ch34xSerialDriver(device));
                    break;
                }
            }
        }
        return drivers;
    }
}
