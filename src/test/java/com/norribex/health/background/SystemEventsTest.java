package com.norribex.health.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norribex.health.AppDriver;
import com.norribex.health.MainActivity;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

/** System events the main screen's SystemReceiver handles: a new time zone, a new language. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void timeZoneChangeSetsTheWatchClockAgain() {
        RunningService run = new RunningService("13900001713");
        com.norribex.health.device.WatchAtHand.awaitConnected(run.app); // connected and set up
        run.app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        run.app.settle(2000);
        run.watch.settings.remove("02 01");
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        run.until(() -> run.watch.settings.containsKey("02 01"));
        // the new zone, UTC+09:00, as hours and minutes
        assertArrayEquals(new byte[]{9, 0}, run.watch.settings.get("02 01").get(2));
    }

    @Test
    public void languageChangeGoesToTheWatchAndClosesTheApp() {
        RunningService run = new RunningService("13900001725");
        com.norribex.health.device.WatchAtHand.awaitConnected(run.app); // connected and set up
        MainActivity main = run.app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).current(MainActivity.class);
        run.app.settle(2000);
        // the SDK's setup after connecting also sends the language: only the change is looked at
        run.watch.settings.remove("25 01");
        Locale.setDefault(Locale.GERMANY);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // 25 01: the watch's language
        run.until(() -> run.watch.settings.containsKey("25 01"));
        assertEquals("de", new String(run.watch.settings.get("25 01").get(1)));
        assertTrue(main.isFinishing());
    }
}
