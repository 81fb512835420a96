/*
 * Routes bulk transfers for USB devices backed by a MiniTester to that tester, and leaves other
 * devices to Robolectric's default shadow. Both overloads end in the offset form, which finds the
 * device through the real connection's mDevice field.
 */
package com.velvonex.cemhealthusb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import standin.MiniTester;

/** Robolectric's USB connection, with the bulk transfers to a stand-in tester going to it. */
@Implements(UsbDeviceConnection.class)
public class ShadowMiniTesterConnection extends ShadowUsbDeviceConnection {
    @RealObject
    private UsbDeviceConnection realConnection;

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        // Delegates with offset 0 so both overloads share the tester routing.
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        UsbDevice device = ReflectionHelpers.getField(realConnection, "mDevice");
        MiniTester tester = MiniTester.of(device);
        // A device with no tester behind it keeps Robolectric's own behaviour.
        if (tester == null) return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
        // a tester pulled out: its transfers fail, as on a phone
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Checked on every transfer, so taking the device out of the UsbManager list
        // mid-measurement makes the next transfer return -1.
        if (!usb.getDeviceList().containsKey(device.getDeviceName())) return -1;
        // Otherwise the tester handles the buffer, and its return value is passed back as the
        // transfer result.
        return tester.bulkTransfer(endpoint, buffer, offset, length, timeout);
    }
}
