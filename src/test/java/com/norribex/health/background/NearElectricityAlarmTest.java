package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.norribex.health.AppDriver;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.NearElectricityInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/** The watch reports a live line nearby while the app is in the background: the phone vibrates and keeps the place. */
@RunWith(RobolectricTestRunner.class)
public class NearElectricityAlarmTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void nearElectricityVibratesAndIsStoredWithThePlace() {
        RunningService run = new RunningService("13900001717");
        run.awaitSyncedAt(31.23, 121.47);
        long at = System.currentTimeMillis() / 1000 * 1000;
        run.watch.nearElectricity(1, 0, at);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        run.until(() -> shadowOf(vibrator).isVibrating());
        String user = HealthNetConfig.getInstance().getUserID();
        // the stored alarms up to this one, whether or not the history push has sent them on meanwhile
        run.until(() -> {
            RunningService.fix(31.23, 121.47);
            return !CemHealthDB.getInstance().getNearElectricityByDate(new Date(at + 1), user, 10).isEmpty();
        });
        List<NearElectricityInfoDb> stored = CemHealthDB.getInstance().getNearElectricityByDate(new Date(at + 1), user, 10);
        assertEquals(at, stored.get(0).getAlarmTime().getTime());
        assertEquals(31.23, stored.get(0).getLat(), 1e-6);
        assertEquals(121.47, stored.get(0).getLon(), 1e-6);
    }
}
