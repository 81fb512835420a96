/*
 * Tests binding a USB mini tester from the add-tester page. The Robolectric UsbManager shadow is
 * given a granted device, and an attach intent opens CheckMiniDeviceActivity. Tapping bind then
 * stores the device locally. A second bind of the same serial and key must be refused with a
 * toast. The other test stops the bind page, removes the device and broadcasts the detach. It then
 * checks that the page's fragment back stack is empty once the page returns.
 * ShadowMiniTesterConnection is installed for the class through @Config.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.activity.CheckMiniDeviceActivity;
import com.norribex.health.service.HealthService;
import com.norribex.health.unit.MiniDeviceTools;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;
import com.velvonex.userdb.UserDeviceDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.MiniTester;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class)
public class MiniTesterBindTest {

    @Test
    public void pluggedInTesterIsBoundAndBindingItAgainIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = AppDriver.start().signIn("13900001321");
        Robolectric.buildService(HealthService.class).create(); // as the main screen starts it
        // The serial and key given here are the ones looked up after binding.
        MiniTester tester = new MiniTester("CEM-MINI-A1", "MN24031500321", "7f3e9a");
        app.open(new Intent(context, AddMultiTypeDeviceActivity.class).putExtra(AddMultiTypeDeviceActivity.PAGE_TYPE, 1));
        // plugged in: the system grants the app the device and starts the attach screen
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(tester.getUsbDevice(), true);
        app.open(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setClass(context, CheckMiniDeviceActivity.class)
                .putExtra(UsbManager.EXTRA_DEVICE, tester.getUsbDevice()));
        // After the attach screen has run, the add page is expected on top again.
        app.settle(2000).current(AddMultiTypeDeviceActivity.class);
        app.click(R.id.bt_to_bind).settle(2000);
        // The lookup is by serial and key; a non-null device id shows the bind got as far as
        // assigning one.
        UserDeviceDb stored = MiniDeviceTools.checkLocalDevice(context, "MN24031500321", "7f3e9a");
        assertNotNull(stored.getDeviceId());
        // The add page is opened again while the tester is still stored, so the same device is
        // bound a second time.
        app.open(new Intent(context, AddMultiTypeDeviceActivity.class).putExtra(AddMultiTypeDeviceActivity.PAGE_TYPE, 1));
        app.settle(1000).click(R.id.bt_to_bind);
        assertEquals(context.getString(R.string.device_already_added), app.toast());
    }

    @Test
    public void testerPulledOutWhileTheBindPageIsInTheBackground() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = AppDriver.start().signIn("13900001322");
        Robolectric.buildService(HealthService.class).create(); // as the main screen starts it
        MiniTester tester = new MiniTester("CEM-MINI-A1", "MN24031500322", "7f3e9a");
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(tester.getUsbDevice(), true);
        // Built with its own ActivityController, not app.open, so the test can drive pause, stop,
        // restart and resume itself.
        ActivityController<AddMultiTypeDeviceActivity> add = Robolectric.buildActivity(AddMultiTypeDeviceActivity.class,
                new Intent(context, AddMultiTypeDeviceActivity.class).putExtra(AddMultiTypeDeviceActivity.PAGE_TYPE, 1)).setup();
        app.settle(1000);
        // This tap shows the bind page over the guide; the final assert expects that page to be
        // gone.
        add.get().findViewById(R.id.bt_to_bind).performClick();
        app.settle(1000);
        // the user switches to another app, then pulls the tester out
        add.pause().stop();
        // The device is removed from the shadow before the detach broadcast, so any query made
        // while handling the broadcast no longer finds the tester.
        shadowOf(usb).removeUsbDevice(tester.getUsbDevice());
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, tester.getUsbDevice()));
        app.settle(500);
        // restart then resume brings the page back to the foreground, where it must act on the
        // detach that arrived while it was stopped.
        add.restart().resume();
        app.settle(500);
        // back on the guide below the bind page
        assertEquals(0, add.get().getSupportFragmentManager().getBackStackEntryCount());
    }
}
