package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.device.WatchAtHand;
import com.norribex.health.activity.HangoverRecordListActivity;
import com.norribex.health.activity.HangoverTestActivity;
import com.norribex.health.fragment.HangoverTrendFragment;
import com.norribex.health.service.HealthService;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserHangoverDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.watch.Watch;

/** The sober-up test with the watch: the first breath reading comes from the watch's real-time test. */
@RunWith(RobolectricTestRunner.class)
public class HangoverWatchTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void watchReadingStartsTheTrend() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Watch watch = Watch.install();
        watch.liveAlcohol = new Watch.Alcohol(0, 520, 80, 97, 1, 101325);
        // a firmware that pushes the live result (older M90 firmware has the app sync the records instead)
        watch.firmware = "1.3.0";
        AppDriver app = Drinker.signIn("13900001461");
        // the app's background service, as MainActivity starts it: it passes the watch's readings on
        Robolectric.buildService(HealthService.class).create();
        ZensaTixBleSDK.getInstance().connectDev(Watch.MAC, Watch.NAME, true);
        WatchAtHand.awaitConnected(app);
        app.settle(1000);

        app.open(new Intent(RuntimeEnvironment.getApplication(), HangoverTestActivity.class));
        // a brand from the list fills in its ABV (WhiteWine.csv: Light aroma,42)
        assertEquals("42.0", Drinker.describeDrink(app, null, "300"));
        app.settle(2000);
        app.click(R.id.btn_next).settle(500);

        UserHangoverDb session = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
        assertEquals(52f, session.getHangoverPointDbList().get(0).getY(), 0.01f);
        assertEquals(300, session.getConsumption(), 0.01);
        assertTrue(app.current(HangoverTestActivity.class).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HangoverTrendFragment && f.isVisible()));
        // the time since the start and the time to the next test, each beside its word
        int[][] times = {{R.id.tv_hour_asc, R.id.tv_min_asc, R.string.hangover_since_start}, {R.id.tv_hour_des, R.id.tv_min_des, R.string.hangover_next_test}};
        String[] shown = {"00 00", "01 00"};
        for (int i = 0; i < times.length; i++) {
            TextView hour = app.view(times[i][0]), minute = app.view(times[i][1]);
            assertEquals(shown[i], AppDriver.seen(hour).getText() + " " + AppDriver.seen(minute).getText());
            AppDriver.seen(AppDriver.withText((View) hour.getParent(), app.current().getString(times[i][2])));
        }
        // Hangover records under the chart, its word on it: a tap on the word opens the past tests
        View history = AppDriver.scrolledTo(app.view(R.id.iv_history));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) history.getParent(), app.current().getString(R.string.hangoverRecord))));
        app.reach(HangoverRecordListActivity.class);
    }
}
