package com.norribex.health.device;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void watchBatteryUnderTwentyPercentStopsTheUpdateWithADialog() {
        WatchAtHand w = WatchAtHand.signIn("13900001341", false);
        w.watch.battery = 15;
        w.pair();
        // the device tab shows the battery once the watch has reported it
        for (int i = 0; i < 50 && ZensaTixBleSDK.getInstance().getDevDataConfig().getDevicePower() != 15; i++) w.app.settle(100);
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), CheckFirmwareActivity.class));
        String low = RuntimeEnvironment.getApplication().getString(R.string.devicePowerLow);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), low)));
    }
}
