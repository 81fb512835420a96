/*
 * Covers reminder screens tied to the watch: choosing which installed apps get notifications
 * forwarded, ambient alcohol periods, near-electricity alarm records and the near-electricity
 * range. Tests that need the watch sign in with connect set to true and then assert the bytes the
 * watch received under a setting key. The others sign in without connecting and check what the
 * phone stores or shows. Lists are laid out at a phone size so their rows exist, and the time and
 * option pickers are driven inside the popups the screens show.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.service.HealthService;
import com.norribex.health.activity.AddPeriodActivity;
import com.norribex.health.activity.EnvironmentAlcoholActivity;
import com.norribex.health.activity.NearElectricityAlarmActivity;
import com.norribex.health.activity.NearElectricityAlarmSettingActivity;
import com.norribex.health.activity.NotificationSwitchActivity;
import com.velvonex.notificationlib.MyNotifiService;
import com.norribex.health.unit.Health2BbTools;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevElectricityDataInfo;
import com.velvonex.cemhealthble.type.ElectricityRang;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.EnvironmentAlcoholDb;
import com.zyyoona7.picker.OptionsPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchRemindersTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    private static Intent screen(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The rows a list shows, laid out as on a phone screen. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView binds no rows until it has been measured and laid out, and nothing in the
        // test does that for it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2280);
        return list;
    }

    /**
     * Opens the popup behind the given row, sets the wheels and confirms. The screen then checks
     * the time and may toast instead of keeping it.
     */
    private static void pickTime(WatchAtHand w, int id, int hour, int minute) {
        w.app.click(id);
        TimePicker picker = WatchAtHand.inPopup(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        WatchAtHand.inPopup(R.id.btn_ok).performClick();
        w.app.settle(300);
    }

    @Test
    public void appChosenForNotificationsIsStoredWhereForwardingLooksIt() {
        // Lists the app's notification listener service as enabled in secure settings, so the
        // screen can see that notification access is granted.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.norribex.health/" + MyNotifiService.class.getName());
        // An installed package with a label gives the app list a row to find by name.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.nonLocalizedLabel = "WeChat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // No connection is needed, because the choice is stored on the phone.
        WatchAtHand w = WatchAtHand.signIn("13900001381", false);
        w.app.open(screen(NotificationSwitchActivity.class)).settle(1000);
        Switch all = w.app.current().findViewById(R.id.switch_notice);
        // Flipped only when off, and by click so that the switch's click handling runs. Afterwards
        // the SDK's message switch must be on.
        if (!all.isChecked()) all.performClick();
        assertTrue(ZensaTixBleSDK.getInstance().getDevDataConfig().isMeeageSwitch());
        RecyclerView apps = laidOut(w.app.view(R.id.recyclerView));
        View row = null;
        // Scans the laid-out rows for the one with the package's label. If none matches, row stays
        // null and the next line throws.
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("WeChat".contentEquals(((TextView) apps.getChildAt(i).findViewById(R.id.tv_name)).getText())) row = apps.getChildAt(i);
        }
        Switch pick = row.findViewById(R.id.switch_notice);
        pick.setChecked(true);
        // The stored list may lag the switch, so the test polls up to 20 times at 100 ms before
        // asserting.
        for (int i = 0; i < 20 && !DaoHelp.getInstance().containsAppNotice("com.tencent.mm"); i++) w.app.settle(100);
        assertTrue(DaoHelp.getInstance().containsAppNotice("com.tencent.mm"));
        // Unchecking must remove the package again.
        pick.setChecked(false);
        for (int i = 0; i < 20 && DaoHelp.getInstance().containsAppNotice("com.tencent.mm"); i++) w.app.settle(100);
        assertFalse(DaoHelp.getInstance().containsAppNotice("com.tencent.mm"));
    }

    @Test
    public void ambientAlcoholPeriodAddedIsStoredAndReachesTheWatch() {
        WatchAtHand w = WatchAtHand.signIn("13900001382", true);
        w.app.open(screen(EnvironmentAlcoholActivity.class));
        Activity list = w.app.current(EnvironmentAlcoholActivity.class);
        Switch feature = w.app.view(R.id.switch_set);
        if (!feature.isChecked()) feature.setChecked(true);
        w.app.click(R.id.btn_add_Period);
        Activity add = w.app.current(AddPeriodActivity.class);
        pickTime(w, R.id.view_start, 9, 0);
        // An end of 8:00 before the 9:00 start is refused with the legalTime toast.
        pickTime(w, R.id.view_end, 8, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.legalTime), w.app.toast());
        // A valid end. Saving then stores the period as four-digit hour-and-minute strings, 0900
        // and 1830.
        pickTime(w, R.id.view_end, 18, 30);
        w.app.click(R.id.actionBar_rightImage);
        assertTrue(add.isFinishing());
        List<EnvironmentAlcoholDb> stored = DaoHelp.getInstance().getEnvironmentAlcoholList(HealthNetConfig.getInstance().getUserID());
        // The newest period is the last stored row.
        EnvironmentAlcoholDb added = stored.get(stored.size() - 1);
        assertEquals("0900", added.getStartTime());
        assertEquals("1830", added.getEndTime());
        // The add screen's result is handed back to the list with RESULT_OK, as the system would.
        shadowOf(list).receiveResult(new Intent(list, AddPeriodActivity.class), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        w.app.settle(300);
        RecyclerView periods = laidOut(list.findViewById(R.id.timeRecyclerView));
        ((Switch) periods.findViewHolderForAdapterPosition(stored.size() - 1).itemView.findViewById(R.id.switch_clock)).setChecked(true);
        // Cleared after the row's switch is on, so only what leaving the screen sends is checked.
        w.watch.settings.clear();
        // Leaving the list is what writes the periods to the watch.
        list.onBackPressed();
        w.app.settle(500);
        java.util.Map<Integer, byte[]> sent = w.watch.settings.get("24 08");
        // Fields 1, 3 and 4 of the sent setting carry 9, 18 and 30, taken from the 9:00 to 18:30
        // period.
        assertArrayEquals(new byte[]{9}, sent.get(1));
        assertArrayEquals(new byte[]{18}, sent.get(3));
        assertArrayEquals(new byte[]{30}, sent.get(4));
    }

    @Test
    public void ambientAlcoholSwitchShowsTheStoredStateWithTheWatchAway() {
        WatchAtHand w = WatchAtHand.signIn("13900001385", false);
        // Sets the switch state the SDK holds for the watch before the screen reads it.
        ZensaTixBleSDK.getInstance().getDevDataConfig().setEnvironmentalAlcoholSwitch(true);
        w.app.open(screen(EnvironmentAlcoholActivity.class));
        // on, as the period list under it shows
        assertTrue(((Switch) w.app.view(R.id.switch_set)).isChecked());
        assertEquals(View.VISIBLE, w.app.view(R.id.timeRecyclerView).getVisibility());
    }

    @Test
    public void nearElectricityAlarmsAreListedWithTodaysCount() {
        WatchAtHand w = WatchAtHand.signIn("13900001383", false);
        // An alarm at the 10KV range, timestamped now so that it counts for today as well as in
        // the total.
        DevElectricityDataInfo alarm = new DevElectricityDataInfo(ElectricityRang.m_10KV.ordinal(), 1, System.currentTimeMillis(), standin.watch.Watch.MAC);
        // as the service stores an alarm the watch reports
        Health2BbTools.installElectricity(alarm, 31.23, 121.47, "Pudong substation");
        w.app.open(screen(NearElectricityAlarmActivity.class)).settle(500);
        assertEquals("1", AppDriver.seen((TextView) w.app.view(R.id.tv_today_alarm_count)).getText().toString());
        assertEquals("1", AppDriver.seen((TextView) w.app.view(R.id.tv_total_alarm_count)).getText().toString());
        assertEquals(1, ((RecyclerView) w.app.view(R.id.rv_alarm_record)).getAdapter().getItemCount());
        // The action bar's right image opens the alarm settings screen.
        w.app.click(R.id.actionBar_rightImage).current(NearElectricityAlarmSettingActivity.class);
    }

    @Test
    public void nearElectricityLevelChosenReachesTheWatch() {
        WatchAtHand w = WatchAtHand.signIn("13900001384", true);
        w.watch.electricityRang = ElectricityRang.m_500KV.ordinal(); // set on the watch itself
        // the health service as the main screen starts it: it hands the watch's range to the screen
        Robolectric.buildService(HealthService.class).create();
        w.app.open(screen(NearElectricityAlarmSettingActivity.class));
        TextView level = w.app.view(R.id.tv_level);
        // Polls up to 50 times at 100 ms for the watch's range to reach the label.
        for (int i = 0; i < 50 && !level.getText().toString().equals("500KV range"); i++) w.app.settle(100);
        // the screen shows the range the watch holds, not the phone's cached one
        assertEquals("500KV range", AppDriver.seen(level).getText().toString());
        w.watch.settings.clear();
        // The level row opens an options picker popup.
        w.app.click(R.id.cl_near_electricity_level);
        OptionsPickerView<?> levels = WatchAtHand.inPopup(R.id.options_picker_view);
        levels.setOpt1SelectedPosition(1); // shown second: 220V
        WatchAtHand.inPopup(R.id.btn_ok).performClick();
        w.app.settle(500);
        // The chosen range's ordinal goes to the watch as field 1 of "27 01", and the SDK's cached
        // range follows it.
        assertArrayEquals(new byte[]{(byte) ElectricityRang.m_220V.ordinal()}, w.watch.settings.get("27 01").get(1));
        assertEquals(ElectricityRang.m_220V, ZensaTixBleSDK.getInstance().getDevDataConfig().getElectricityRang());
    }
}
