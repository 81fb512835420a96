/*
 * Signs in with location permissions granted and the GPS provider on, connects to the Watch over
 * the Bluetooth SDK and waits for the connection before touching the interface. On the main
 * screen's Sport tab it closes the background-recording banner by its Close pill, checks the
 * banner is hidden and the stored tip flag is false, then presses start and expects the run screen
 * on top.
 */
package com.norribex.health.sport;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.norribex.health.AppDriver;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.device.WatchAtHand;
import com.norribex.health.activity.StartRunActivity;
import com.norribex.health.config.AppConfig;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.watch.Watch;

/** The Sport tab's start button asks the connected watch whether a workout runs, then opens the run screen. */
@RunWith(RobolectricTestRunner.class)
public class SportTabStartTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void startButtonWithTheWatchIdleOpensTheRunScreen() {
        Application ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Watch.install runs before connectDev, which is given the MAC and name the Watch
        // declares.
        Watch.install();
        AppDriver app = AppDriver.start().signIn("13900000931");
        ZensaTixBleSDK.getInstance().connectDev(Watch.MAC, Watch.NAME, true);
        WatchAtHand.awaitConnected(app);
        app.settle(1000);

        app.open(new Intent(ctx, MainActivity.class)).settle(1000);
        app.click(R.id.navigation_sport);
        // the background-recording banner closes on the word of its Close pill, for good
        View close = AppDriver.seen(app.view(R.id.iv_close_tip));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) close.getParent(), "Close")));
        app.settle(300);
        assertFalse(app.view(R.id.cl_background_tip).isShown());
        // The flag is kept in AppConfig, so the banner stays closed on later visits to the tab.
        assertFalse(AppConfig.getInstance().getBackgroundRunTip());
        app.click(R.id.btn_start);
        // This lookup of the top screen is the only check that start opened the run screen.
        app.current(StartRunActivity.class);
    }
}
