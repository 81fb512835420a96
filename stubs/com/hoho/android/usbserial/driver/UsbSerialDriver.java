/*
 * Stand-in for usb-serial-for-android's UsbSerialDriver (com.hoho.android.usbserial, not served
 * here): only the members the app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** A driver bound to one USB serial bridge. */
public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
