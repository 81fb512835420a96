/*
 * Runs a bound watch's sync from ConnectDeviceActivity and follows its progress in the pull-down
 * header of the home tab. It then checks the synced workout on the sport history and detail
 * screens. Watch.install provides the watch with one recorded run. A TextWatcher on the header
 * title captures every text it shows, even texts that change between polls. Each wait polls
 * app.settle in 100 ms steps up to a limit, so a stuck sync fails an assertion instead of hanging
 * the test.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.norribex.health.activity.ConnectDeviceActivity;
import com.norribex.health.activity.SportDetailActivity;
import com.norribex.health.activity.SportHistoryActivity;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.refresh.HeaderHealth;
import com.norribex.tabview.MainTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class SyncProgressHeaderTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /** While the watch's data syncs, the home page's pull-down header shows the stage and its percent; a pull ends with the sync. */
    @Test
    public void homeHeaderShowsTheWatchSyncProgress() {
        // Grants the Bluetooth, location, phone, contacts, call log and notification permissions
        // up front, so no permission request stops the connect or the sync.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS);
        Watch watch = Watch.install();
        // Times are in seconds: the run began an hour ago and ended 1800 s (30 min) later, over
        // 5000 m.
        long start = System.currentTimeMillis() / 1000 - 3600;
        watch.workouts.add(new Watch.Workout(start, start + 1800, 5000, 300000, 140, 1)); // an outdoor run
        AppDriver app = SignedInStartTest.signedIn("13900000104");
        // Both the tab view and the header's title TextView are private fields, read through
        // reflection.
        MainTabView tabs = ReflectionHelpers.getField(app.current(MainActivity.class), "mainTabView");
        TextView title = ReflectionHelpers.getField((HeaderHealth) tabs.getCurrentView().getSmartRefreshLayout().getRefreshHeader(), "mTitleText");
        List<String> shown = new ArrayList<>();
        title.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
                shown.add(s.toString());
            }

            public void afterTextChanged(android.text.Editable s) {
            }
        });
        app.open(new Intent(RuntimeEnvironment.getApplication(), ConnectDeviceActivity.class)
                .putExtra("deviceMac", Watch.MAC).putExtra("deviceName", Watch.NAME));
        // Waits up to 10 s for any title text ending in "%", which is the stage-and-percent form.
        for (int i = 0; i < 100 && shown.stream().noneMatch(t -> t.endsWith("%")); i++) app.settle(100);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("%")));
        // the sync ends; a pull on the home page syncs again and its header closes
        for (int i = 0; i < 600 && ZensaTixBleSDK.getInstance().isSyncing(); i++) app.settle(100);
        // The sync has had up to 60 s to end. A pull then starts another sync, and the header must
        // return to None within another 61 s.
        SmartRefreshLayout layout = tabs.getCurrentView().getSmartRefreshLayout();
        layout.autoRefresh();
        app.settle(1000);
        for (int i = 0; i < 600 && layout.getState() != RefreshState.None; i++) app.settle(100);
        assertEquals(RefreshState.None, layout.getState());
        // among what the sync pulled: the workout the watch recorded, its 300 kcal in the history's header
        SportTotalInfoDb workout = DbData2ChartTools.getSportInfoForTime(new java.util.Date(start * 1000), HealthNetConfig.getInstance().getUserID());
        // start is in seconds while Date takes milliseconds, hence start * 1000 in the lookup.
        assertEquals(300, workout.getCalories());
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportHistoryActivity.class));
        // The history header shows the 300 kcal. The row's pace is 1800 s over 5 km, which is 360
        // s per km, shown as 06'00''.
        assertEquals("300", AppDriver.seen((TextView) app.view(R.id.tv_heat)).getText().toString());
        // its pace over 5 km in 30 min, and its type as the title of its page
        assertEquals("06'00''", AppDriver.seen((TextView) app.view(R.id.sport_speed)).getText().toString());
        ((androidx.recyclerview.widget.RecyclerView) app.view(R.id.sport_recycler)).findContainingItemView(app.view(R.id.sport_speed)).performClick();
        app.settle(1000);
        // Tapping the row opens SportDetailActivity, whose title names the run type.
        assertEquals(app.current(SportDetailActivity.class).getString(R.string.runOutside),
                AppDriver.seen((TextView) app.view(R.id.actionBar_leftTitle)).getText().toString());
    }
}
