package com.norribex.health.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.device.WatchAtHand;
import com.norribex.health.activity.SportDetailActivity;
import com.norribex.health.activity.StartRunActivity;
import com.norribex.health.service.HealthService;
import com.norribex.health.unit.DbData2ChartTools;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.watch.Watch;

/** A workout run on the watch: started, paused, resumed and stopped on StartRunActivity, its distance reported by the watch. */
@RunWith(RobolectricTestRunner.class)
public class LiveWorkoutTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    private static void fix(LocationManager lm, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setSpeed(3f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }

    @Test
    public void workoutWithTheWatchIsSavedWithTheDistanceItReported() {
        Application ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Watch watch = Watch.install();
        AppDriver app = AppDriver.start().signIn("13900000911");
        // the health service as the main screen creates it: it answers the watch's GPS request
        Robolectric.buildService(HealthService.class, new Intent(ctx, HealthService.class)).create();
        ZensaTixBleSDK.getInstance().connectDev(Watch.MAC, Watch.NAME, true);
        WatchAtHand.awaitConnected(app);
        app.settle(1000);
        // in the default fat-burning zone (114 to 132) throughout
        watch.heartRate = 120;

        // as the Sport tab's start button opens it for an outdoor run
        app.open(new Intent(ctx, StartRunActivity.class).putExtra("selectSportType", 0));
        StartRunActivity run = app.current(StartRunActivity.class);
        app.settle(5000);
        assertEquals(1, watch.sportStatus);
        double lat = 31.2300;
        for (int i = 0; i < 6; i++, lat += 0.0005) {
            fix(lm, lat, 121.4700);
            app.settle(1000);
        }
        // the voice button beside its word
        AppDriver.seen(run.findViewById(R.id.btn_volume));
        AppDriver.seen(AppDriver.withText(run.findViewById(R.id.sportOperationView), run.getString(R.string.sport_voice)));
        AppDriver.seen(run.findViewById(R.id.btn_pause)).performClick();
        app.settle(2000);
        assertEquals(2, watch.sportStatus);
        // the pace cell shows the current pace the watch reported last
        assertTrue(watch.workoutPace > 0);
        assertEquals(String.format("%02d'%02d''", watch.workoutPace / 60, watch.workoutPace % 60),
                AppDriver.seen((TextView) run.findViewById(R.id.sportOperationView).findViewById(R.id.tv_center_value)).getText().toString());
        AppDriver.seen(run.findViewById(R.id.btn_play)).performClick();
        app.settle(60000);
        assertEquals(3, watch.sportStatus);
        // the watch counted the legs the phone measured between the fixes
        float[] way = new float[1];
        Location.distanceBetween(31.2300, 121.4700, lat - 0.0005, 121.4700, way);
        long reported = watch.workoutCm / 100;
        assertEquals(way[0], reported, 2f);
        // the stop button held down
        run.onFinish();
        app.settle(1000);
        assertEquals(4, watch.sportStatus);
        app.current(SportDetailActivity.class);
        SportTotalInfoDb saved = DbData2ChartTools.getSportInfoForTime(
                ((java.util.Date) app.current().getIntent().getSerializableExtra("date")), HealthNetConfig.getInstance().getUserID());
        assertEquals(reported, saved.getDistance());
        // calories as the watch counted them, in kcal, on the workout's page
        assertTrue(watch.workoutCal >= 1000);
        assertEquals(watch.workoutCal / 1000, (long) saved.getCalories());
        app.settle(1000);
        assertEquals(String.valueOf(watch.workoutCal / 1000),
                AppDriver.seen((TextView) app.view(R.id.tv_consume_calorie)).getText().toString());
        // the Details tab's zone legend: the minute and more spent burning fat
        ((TabLayout) app.view(R.id.tab_layout)).getTabAt(1).view.performClick();
        app.settle(500);
        View fatBurning = AppDriver.withText(AppDriver.scrolledTo(app.view(R.id.iv_heart_circle_chart_placeholder)), "Fat burning  0h1m");
        assertNotNull("Fat burning " + saved.getFatBurning() + " s", fatBurning);
        AppDriver.seen(fatBurning);
    }
}
