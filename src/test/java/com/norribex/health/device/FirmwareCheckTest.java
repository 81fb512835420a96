/*
 * Drives the firmware update under Robolectric for a watch whose battery reads 15 %, and checks
 * that the update screen shows a low-power dialog instead of updating. Tapping the dialog's OK is
 * expected to close the update screen. The class-wide rule from AppDriver wraps the test.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.CheckFirmwareActivity;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirmwareCheckTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /** The update row with the watch's battery under 20 % says so on a panel whose OK closes the update screen. */
    @Test
    public void watchBatteryUnderTwentyPercentStopsTheUpdateWithADialog() {
        WatchAtHand w = WatchAtHand.signIn("13900001341", false);
        // 15 sits below the 20 % limit the test name states; the update screen must see this
        // value, not a default.
        w.watch.battery = 15;
        w.onDeviceTab();
        // the device tab shows the battery once the watch has reported it
        for (int i = 0; i < 50 && ZensaTixBleSDK.getInstance().getDevDataConfig().getDevicePower() != 15; i++) w.app.settle(100);
        AppDriver.tap(AppDriver.scrolledTo(w.app.view(R.id.device_item_update)));
        Activity check = w.app.settle(500).current(CheckFirmwareActivity.class);
        // The panel is whatever dialog was shown last; the text check on the next line confirms
        // that it is the low-power one.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.onOpaquePanel(AppDriver.seen(AppDriver.withText(panel, RuntimeEnvironment.getApplication().getString(R.string.devicePowerLow))));
        TextView ok = AppDriver.seen((TextView) panel.findViewById(R.id.tv_ok));
        assertEquals("OK", ok.getText().toString());
        AppDriver.onOpaquePanel(ok);
        AppDriver.tap(ok);
        w.app.settle(100);
        // isFinishing is enough here: the tap only has to ask the screen to close.
        assertTrue(check.isFinishing());
    }
}
