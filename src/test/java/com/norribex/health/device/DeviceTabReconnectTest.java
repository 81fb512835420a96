/*
 * Checks that after the SDK drops the watch connection, tapping the reconnect control in
 * DeviceStatusView on the device tab connects the watch again, with WatchAtHand.awaitConnected
 * doing the waiting.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.view.DeviceStatusView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceTabReconnectTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void reconnectOnTheDeviceTabBringsTheWatchBack() {
        WatchAtHand w = WatchAtHand.signIn("13900001373", false).onDeviceTab();
        ZensaTixBleSDK.getInstance().disConnect();
        // Lets the disconnect settle so the status view shows its reconnect control before it is
        // looked up.
        w.app.settle(1000);
        assertFalse(ZensaTixBleSDK.getInstance().isConnect());
        AppDriver.seen(w.find(DeviceStatusView.class).findViewById(R.id.tv_connect_again)).performClick();
        WatchAtHand.awaitConnected(w.app);
    }
}
