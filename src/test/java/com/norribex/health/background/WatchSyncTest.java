package com.norribex.health.background;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.norribex.health.AppDriver;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import standin.Store;
import standin.watch.Watch;

/** The service syncs the watch once it connects: its readings land in the DB and on the broker. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void newWatchReadingsAreStoredAndPublished() {
        RunningService run = new RunningService("13900001701");
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 3; i++) {
            // The readings are 180, 120 and 60 s old, and their third values are 70, 71 and 72, so
            // the newest one carries 72.
            run.watch.health.add(new Watch.Health(now - 60 * (3 - i), 100 * (i + 1), 70 + i, 97, 30));
        }
        // no connect call: the SDK reconnects the bound watch and the service syncs it on Connected
        String user = HealthNetConfig.getInstance().getUserID();
        run.until(() -> {
            DevHealthInfoDb last = CemHealthDB.getInstance().lastHealthInfo(user);
            // The newest reading's time in seconds, converted to milliseconds: (now − 60) × 1000.
            return last != null && last.getTimestamp().getTime() == (now - 60) * 1000;
        });
        // "iot-" plus the phone number is the device iot id that RunningService gave the device
        // manager.
        run.until(() -> published("iot-13900001701").stream().anyMatch(r -> r.get("heartrateValue").getAsInt() == 72));
        assertTrue(run.watch.received.contains("04 03"));
    }

    private static List<JsonObject> published(String device) {
        // Keeps the stored readings whose _deviceId matches and whose _dataType is HEART.
        return Store.get().readings().stream()
                .filter(r -> device.equals(r.get("_deviceId").getAsString()) && "HEART".equals(r.get("_dataType").getAsString()))
                .collect(Collectors.toList());
    }
}
