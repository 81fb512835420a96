/*
 * Checks that watch settings screens write what the user picks to the connected watch: heart rate
 * monitoring and its high alarm, drink reminder times, factory reset and find-my-watch. It also
 * checks refusals: a drink start that is not before its end, and a switch flipped with no watch
 * connected, which turns back. Each test reads the watch's settings map by key and field after
 * clearing it. A key that is present shows a write, and an absent key shows none.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DeviceSetActivity;
import com.norribex.health.activity.DrinkSetActivity;
import com.norribex.health.activity.FindDeviceActivity;
import com.norribex.health.activity.HeartSetActivity;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    private static Intent screen(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Sets the wheels in the time popup that is already open and confirms. The screen may keep the
     * time or toast.
     */
    private static void pickTime(WatchAtHand w, int hour, int minute) {
        TimePicker picker = WatchAtHand.inPopup(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        WatchAtHand.inPopup(R.id.btn_ok).performClick();
        w.app.settle(500);
    }

    @Test
    public void heartRateMonitoringAndHighAlarmReachTheWatch() {
        WatchAtHand w = WatchAtHand.signIn("13900001311", true);
        w.app.open(screen(HeartSetActivity.class));
        w.watch.settings.clear();
        Switch heart = w.app.view(R.id.switch_heart);
        // Two flips test both states whatever the switch starts in, and field 1 of "05 01" must
        // equal the switch each time.
        for (int i = 0; i < 2; i++) { // set on and off: the watch holds each
            heart.setChecked(!heart.isChecked());
            w.app.settle(500);
            assertArrayEquals(new byte[]{(byte) (heart.isChecked() ? 1 : 0)}, w.watch.settings.get("05 01").get(1));
        }
        // The high alarm is set with monitoring on.
        if (!heart.isChecked()) heart.setChecked(true);
        Switch high = w.app.view(R.id.switch_heart_height);
        if (!high.isChecked()) high.setChecked(true);
        // The alarm row opens a popup of radio choices.
        AppDriver.seen(w.app.view(R.id.alarmView)).performClick();
        w.app.settle(500);
        // The popup content holds the choices as its second child and a row of buttons as its
        // third, and the second button in that row confirms.
        RadioGroup choices = (RadioGroup) ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(1);
        choices.check(choices.getChildAt(3).getId()); // 130bpm
        ((android.view.ViewGroup) ((android.view.ViewGroup) choices.getParent()).getChildAt(2)).getChildAt(1).performClick();
        w.app.settle(500);
        // Field 1 of "05 02" is 1 with the alarm on, and field 2 is the chosen 130. As a signed
        // Java byte 130 is negative, hence the cast.
        assertArrayEquals(new byte[]{1}, w.watch.settings.get("05 02").get(1));
        assertArrayEquals(new byte[]{(byte) 130}, w.watch.settings.get("05 02").get(2));
        assertEquals("130bpm", ((TextView) AppDriver.seen(w.app.view(R.id.tv_height_value))).getText().toString());
    }

    @Test
    public void drinkReminderTimesReachTheWatchAndStartNotBeforeEndIsRefused() {
        WatchAtHand w = WatchAtHand.signIn("13900001312", true);
        w.app.open(screen(DrinkSetActivity.class));
        w.watch.settings.clear();
        // The end row opens a time popup whose title sits above its wheels.
        w.app.click(R.id.view_end);
        AppDriver.inOrder(WatchAtHand.inPopup(R.id.tv_title), WatchAtHand.inPopup(R.id.timePicker)); // the title above the wheels
        pickTime(w, 10, 0);
        // An end of 10:00 reaches the watch as the two bytes in field 4 of "02 26".
        assertArrayEquals(new byte[]{2, 0x58}, w.watch.settings.get("02 26").get(4));
        w.watch.settings.clear();
        w.app.click(R.id.view_start);
        // A start of 10:30 is after the 10:00 end just set, so it is refused and nothing is sent.
        pickTime(w, 10, 30);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.legalTime), w.app.toast());
        assertFalse(w.watch.settings.containsKey("02 26"));
    }

    @Test
    public void watchSwitchWithTheWatchAwayIsTurnedBack() {
        WatchAtHand w = WatchAtHand.signIn("13900001313", false);
        w.app.open(screen(DeviceSetActivity.class));
        Switch music = w.app.view(R.id.switch_music);
        boolean before = music.isChecked();
        // The switch is flipped with no watch connected, and after settling it must be back where
        // it was.
        music.setChecked(!before);
        w.app.settle(300);
        assertEquals(before, music.isChecked());
    }

    @Test
    public void factoryResetResetsTheWatchAndForgetsIt() {
        WatchAtHand w = WatchAtHand.signIn("13900001314", false);
        // Pairing stores the device record that the reset must remove.
        w.pair();
        w.app.open(screen(DeviceSetActivity.class));
        w.app.click(R.id.view_reset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog is what sends the reset.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        w.app.settle(1000);
        assertArrayEquals(new byte[]{1}, w.watch.settings.get("02 06").get(1));
        // The device record for this user and MAC is gone after the reset.
        assertNull(DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC));
    }

    @Test
    public void findMyWatchRingsTheWatch() {
        WatchAtHand w = WatchAtHand.signIn("13900001315", true);
        w.app.open(screen(FindDeviceActivity.class));
        w.watch.settings.clear();
        String find = RuntimeEnvironment.getApplication().getString(R.string.find_device);
        java.util.ArrayList<android.view.View> buttons = new java.util.ArrayList<>();
        // Matching by label text can also hit plain text views, so only the first Button is taken,
        // and get() throws if there is none.
        w.app.current().getWindow().getDecorView().findViewsWithText(buttons, find, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View button = buttons.stream().filter(v -> v instanceof android.widget.Button).findFirst().get();
        button.performClick();
        w.app.settle(500);
        assertArrayEquals(new byte[]{1}, w.watch.settings.get("02 30").get(1));
        // the seconds the watch rings, until it reports the search over and the button can look again
        android.widget.TextView seconds = (android.widget.TextView) ((android.view.ViewGroup) button.getParent()).getChildAt(0);
        // The countdown starts at the watch's findSeconds with an "s" suffix, and the button stays
        // disabled while it runs.
        assertEquals(w.watch.findSeconds + "s", AppDriver.seen(seconds).getText().toString());
        assertFalse(button.isEnabled());
        // Polls up to 300 times at 100 ms, 30 seconds in all, for the watch to report the search
        // over. After that the button is enabled again and the countdown text is empty.
        for (int i = 0; i < 300 && !button.isEnabled(); i++) w.app.settle(100);
        assertTrue(AppDriver.seen(button).isEnabled());
        assertEquals("", seconds.getText().toString());
    }
}
