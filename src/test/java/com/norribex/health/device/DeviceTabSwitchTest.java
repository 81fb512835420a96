/*
 * Flips the sleep-monitoring and sit-reminder switches on the device tab and checks each new value
 * in two places. The first is the one-byte setting the watch received under that switch's key, and
 * the second is the flag in the SDK's device config.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.Switch;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.view.DeviceCenterItemView;
import com.norribex.health.view.DeviceWatchView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device tab's feature switches (one class per main-screen test: the main screen's services outlive a test). */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabSwitchTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void sleepAndSitSwitchesOnTheDeviceTabReachTheWatch() {
        WatchAtHand w = WatchAtHand.signIn("13900001371", false).onDeviceTab();
        DeviceCenterItemView center = w.find(DeviceCenterItemView.class);
        // Clears the settings the watch received earlier, so the entries read below come only from
        // these toggles.
        w.watch.settings.clear();
        Switch sleep = center.getSleepMonitoringView().findViewById(R.id.switch_set);
        // Scrolls the device view to the switch block so that the sleep switch is on screen before
        // seen checks it.
        w.find(DeviceWatchView.class).scrollTo(0, center.getTop());
        w.app.settle(0);
        AppDriver.seen(sleep);
        // The new value is the opposite of the current one, so the toggle makes a change whichever
        // way the switch starts.
        boolean on = !sleep.isChecked();
        sleep.setChecked(on);
        w.app.settle(500);
        assertArrayEquals(new byte[]{(byte) (on ? 1 : 0)}, w.watch.settings.get("06 04").get(1));
        assertEquals(on, ZensaTixBleSDK.getInstance().getDevDataConfig().isSleepSwitch());
        Switch sit = AppDriver.seen(center.getSitView().<Switch>findViewById(R.id.switch_set));
        for (int i = 0; i < 2; i++) { // set on and off: the watch holds each
            sit.setChecked(!sit.isChecked());
            w.app.settle(500);
            // The second value stored under the key holds the single byte 1 for on or 0 for off.
            assertArrayEquals(new byte[]{(byte) (sit.isChecked() ? 1 : 0)}, w.watch.settings.get("02 05").get(1));
            assertEquals(sit.isChecked(), ZensaTixBleSDK.getInstance().getDevDataConfig().isSitRemind());
        }
    }
}
