package com.norribex.health.background;

import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;

import com.norribex.health.MainActivity;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** System events the main screen's SystemReceiver passes on to the watch. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {

    @Test
    public void timeZoneChangeSetsTheWatchClockAgain() {
        RunningService run = new RunningService("13900001713");
        run.until(() -> ZensaTixBleSDK.getInstance().isConnect());
        run.app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        run.app.settle(2000);
        run.watch.settings.remove("02 01");
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        run.until(() -> run.watch.settings.containsKey("02 01"));
        // the new zone, UTC+09:00, as hours and minutes
        assertArrayEquals(new byte[]{9, 0}, run.watch.settings.get("02 01").get(2));
    }

}
