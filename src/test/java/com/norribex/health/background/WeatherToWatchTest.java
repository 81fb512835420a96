package com.norribex.health.background;

import com.norribex.health.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After the sync the service locates the phone, asks the server for weather over MQTT, and sends
 * the answer to the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherToWatchTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void weatherForThePhonesPlaceReachesTheWatch() {
        RunningService run = new RunningService("13900001704");
        // the stand-in server names the place by its coordinates
        run.until(() -> {
            RunningService.fix(22.54, 114.06);
            return watchHolds(run, "22.54,114.06");
        });
    }

    private static boolean watchHolds(RunningService run, String text) {
        // the watch's radio thread adds settings meanwhile: a synchronized map is iterated under its lock
        synchronized (run.watch.settings) {
            for (java.util.Map<Integer, byte[]> ltv : run.watch.settings.values()) {
                for (byte[] v : ltv.values()) {
                    if (new String(v, java.nio.charset.StandardCharsets.UTF_8).contains(text)) return true;
                }
            }
        }
        return false;
    }
}
