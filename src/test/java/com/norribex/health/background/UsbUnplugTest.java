package com.norribex.health.background;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.norribex.health.AppDriver;
import com.norribex.health.activity.MiniHangoverTestActivity;
import com.norribex.health.service.HealthService;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.MiniTester;

/** The mini tester pulled out during a breath test: the service's USBReceiver tells the test screen, which closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class, instrumentedPackages = "com.velvonex.cemhealthusb")
public class UsbUnplugTest {

    @Test
    public void unpluggingTheTesterClosesTheBreathTest() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = AppDriver.start().signIn("13900001723");
        MiniTester tester = new MiniTester("CEM-MINI-A1", "MN24031500723", "7f3e9a");
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The true argument grants USB permission for the device, so the connect below is not
        // refused.
        shadowOf(usb).addOrUpdateUsbDevice(tester.getUsbDevice(), true);
        Robolectric.buildService(HealthService.class).create(); // as the main screen starts it
        // Index 0 is the tester, the only USB device added here.
        CemUsbAlcohol.getInstance().connectDev(CemUsbAlcohol.getInstance().getUsbDevice().get(0));
        // Idling the main looper runs the work that the connect posted before the test screen
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        app.open(new Intent(context, MiniHangoverTestActivity.class).putExtra("pageType", MiniHangoverTestActivity.ALCOHOL_TEST));
        MiniHangoverTestActivity screen = app.current(MiniHangoverTestActivity.class);

        // Both steps are needed: the manager stops listing the device, and the broadcast is what
        // the service's receiver reacts to.
        shadowOf(usb).removeUsbDevice(tester.getUsbDevice());
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, tester.getUsbDevice()));
        // Up to 50 settles of 100 ms each, stopping as soon as the screen starts finishing.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) app.settle(100);
        assertTrue(screen.isFinishing());
    }
}
