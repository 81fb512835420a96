/*
 * Checks the alarm clock screens against a connected watch. An alarm added on the phone must be
 * written to the watch, while a duplicate time and a sixth alarm are refused with a toast. A
 * weekday ticked in the repeat popup must end up as the alarm's frequency bits. Some tests seed
 * the alarms the watch reports straight into the SDK's device config list before the list screen
 * opens. Each add goes through AddClockActivity, whose result the test hands back to ClockActivity
 * itself with receiveResult. The watch's settings map is cleared before the step under test, so
 * only that step's writes are asserted.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddClockActivity;
import com.norribex.health.activity.ClockActivity;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlarmInfo;
import com.velvonex.cemhealthble.obj.DevTime;
import com.velvonex.cemhealthble.type.WeekType;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WatchClockTest {
    /**
     * A JUnit rule from AppDriver that wraps every test in this class.
     */
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /** Sets a time on the add screen, saves it, and hands its result back to the clock list as the system does. */
    private static void addClock(WatchAtHand w, int hour, int minute) {
        // The list is held before the click so that the add screen's result can be delivered to it
        // once the add screen is on top.
        ClockActivity list = w.app.current(ClockActivity.class);
        w.app.click(R.id.btn_add_clock);
        AddClockActivity add = w.app.current(AddClockActivity.class);
        TimePicker picker = add.findViewById(R.id.clock_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        // The action bar's right image saves, and it finishes the add screen with a result.
        w.app.click(R.id.actionBar_rightImage);
        ShadowActivity result = shadowOf(add);
        assertTrue(add.isFinishing());
        // The add screen's own launch intent serves as the request, along with the result code and
        // data the add screen set.
        shadowOf(list).receiveResult(add.getIntent(), result.getResultCode(), result.getResultIntent());
        // Gives the list time to act on the result before the caller asserts.
        w.app.settle(500);
    }

    /** Alarms as if the watch had reported them in its alarm list. */
    private static void watchHasAlarms(int count) {
        // Replaces the SDK's alarm list with count enabled alarms numbered from 1. A count of 0
        // empties it, and a count of 5 fills it to the size at which the sixth add is refused.
        List<DevAlarmInfo> alarms = ZensaTixBleSDK.getInstance().getDevDataConfig().getAlarmInfos();
        alarms.clear();
        for (int i = 0; i < count; i++) {
            alarms.add(new DevAlarmInfo(i + 1, "alarm", new DevTime(7 + i, 15), 0, true));
        }
    }

    @Test
    public void addedAlarmClockReachesTheWatch() {
        WatchAtHand w = WatchAtHand.signIn("13900001331", true);
        // Starts from no alarms, so the added one is the only one.
        watchHasAlarms(0);
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), ClockActivity.class));
        // Drops what was written while connecting, so only the add is checked.
        w.watch.settings.clear();
        addClock(w, 7, 15);
        // The 7 picked as the hour must appear as field 2 of the setting the watch holds under "02
        // 07".
        assertArrayEquals(new byte[]{7}, w.watch.settings.get("02 07").get(2));
    }

    @Test
    public void sameClockTwiceIsRefused() {
        WatchAtHand w = WatchAtHand.signIn("13900001332", true);
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), ClockActivity.class));
        addClock(w, 7, 15);
        // the app read the clock back from the watch's alarm list
        assertEquals(1, w.watch.clocks.size());
        // Cleared so that the key's absence proves the refused second add sent nothing.
        w.watch.settings.clear();
        addClock(w, 7, 15);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.isExistClock), w.app.toast());
        assertFalse(w.watch.settings.containsKey("02 07"));
        assertEquals(1, w.watch.clocks.size());
    }

    @Test
    public void sixthClockIsRefused() {
        WatchAtHand w = WatchAtHand.signIn("13900001333", true);
        // Five alarms, the count at which the next add is refused.
        watchHasAlarms(5);
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), ClockActivity.class));
        // all five listed on the screen, each with its delete
        RecyclerView list = w.app.view(R.id.clockRecyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            // The rows come from the layout manager, so all five must be laid out as views, not
            // only counted by the adapter.
            View row = list.getLayoutManager().findViewByPosition(i);
            AppDriver.seen(row.findViewById(R.id.tv_clock_time));
            AppDriver.seen(row.findViewById(R.id.tv_delete));
        }
        w.app.click(R.id.btn_add_clock);
        // The screen is still the list, because the add screen never opened.
        w.app.current(ClockActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.outClockLimit), w.app.toast());
    }

    @Test
    public void dayTickedInTheRepeatPopupReachesTheWatch() {
        WatchAtHand w = WatchAtHand.signIn("13900001334", true);
        watchHasAlarms(0);
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), ClockActivity.class));
        ClockActivity list = w.app.current(ClockActivity.class);
        w.app.click(R.id.btn_add_clock);
        AddClockActivity add = w.app.current(AddClockActivity.class);
        // The repeat row opens a popup of day checkboxes.
        AppDriver.tap(AppDriver.seen(add.findViewById(R.id.view_repeat)));
        w.app.settle(500);
        AppDriver.inOrder(w.app.view(R.id.tv_title), w.app.view(R.id.checkBoxGroup)); // the title "Repeat" above the days
        // each day of the popup is seen with its word, and a finger on Saturday ticks it
        AppDriver.tap(AppDriver.seen(AppDriver.withText(w.app.view(R.id.checkBoxGroup), "Saturday")));
        AppDriver.tap(AppDriver.seen(w.app.view(R.id.btn_ok)));
        w.app.settle(500);
        // Once confirmed, the repeat row names the chosen day.
        assertEquals("Saturday", ((TextView) AppDriver.seen(add.findViewById(R.id.tv_repeat))).getText().toString());
        w.app.click(R.id.actionBar_rightImage);
        // The result is delivered by hand, as in addClock.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        w.app.settle(500);
        // read back from the watch's alarm list
        DevAlarmInfo clock = ZensaTixBleSDK.getInstance().getDevDataConfig().getAlarmInfos().get(0);
        // The frequency is a bit mask indexed by WeekType ordinal, and Saturday alone sets only
        // the bit at Saturday's ordinal.
        assertEquals(1 << WeekType.Saturday.ordinal(), clock.getFrequencyInt());
    }
}
