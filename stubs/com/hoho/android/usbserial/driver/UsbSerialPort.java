/*
 * Stand-in for usb-serial-for-android's UsbSerialPort (com.hoho.android.usbserial, not served
 * here): only the members the app calls. Written from the app's callers.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/** One serial port of a USB serial bridge, driven over an open Android USB connection. */
public interface UsbSerialPort {
    int PARITY_NONE = 0;

    /** Claims the bridge's interface on the connection and readies the chip. */
    void open(UsbDeviceConnection connection) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Sends all of src; throws when the bridge does not take it within timeoutMillis. */
    void write(byte[] src, int timeoutMillis) throws IOException;

    /** Bytes the bridge has received, at most dest.length; 0 when none came within timeoutMillis. */
    int read(byte[] dest, int timeoutMillis) throws IOException;

    boolean isOpen();

    void close() throws IOException;
}
