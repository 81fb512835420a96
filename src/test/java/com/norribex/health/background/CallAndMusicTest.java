/*
 * Robolectric tests that follow phone and audio events from system broadcasts through to the
 * watch. A ringing and then off-hook phone state must reach the watch as two commands. A media
 * volume change must send both the current and the maximum volume. A call that ends after
 * notification policy access was withdrawn must open the settings screen that grants it. The watch
 * tests start a RunningService, wait until the watch is connected, then poll its recorded settings
 * with until(), since delivery happens off the test thread. Those settings are keyed by a command
 * string, and get(index) on an entry yields a byte array.
 */
package com.norribex.health.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norribex.health.AppDriver;
import com.velvonex.androidphone.MyAndroidPhoneEvent;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone calls and the media volume follow the phone onto the connected watch. */
@RunWith(RobolectricTestRunner.class)
public class CallAndMusicTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void incomingCallRingsOnTheWatch() {
        RunningService run = new RunningService("13900001720");
        com.norribex.health.device.WatchAtHand.awaitConnected(run.app); // connected and set up
        // The state and the incoming number travel as extras of the same
        // ACTION_PHONE_STATE_CHANGED intent, so the app's receiver reads both from one broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13812345678"));
        // 15 01: ringing, with the caller's number
        run.until(() -> run.watch.settings.containsKey("15 01"));
        // Field 2 carries the caller's number as bytes; new String with the platform charset is
        // enough for a number made only of ASCII digits.
        assertEquals("13812345678", new String(run.watch.settings.get("15 01").get(2)));
        // OFFHOOK following RINGING for the same number is the transition that sends the second
        // command.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13812345678"));
        // 15 03: the call was answered on the phone
        run.until(() -> run.watch.settings.containsKey("15 03"));
    }

    @Test
    public void callEndingAfterTheRingerAccessWasWithdrawnAsksForItAgain() {
        Application ctx = RuntimeEnvironment.getApplication();
        NotificationManager notifications = ctx.getSystemService(NotificationManager.class);
        // Access is granted while rejectCall runs and withdrawn before the call ends, so the idle
        // broadcast meets a missing permission.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        MyAndroidPhoneEvent.rejectCall(ctx, true); // the watch's silence button during a call
        shadowOf(notifications).setNotificationPolicyAccessGranted(false); // withdrawn in the phone's settings
        ctx.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13812345678"));
        // Robolectric delivers the broadcast through the main looper; idling it runs the receiver
        // so the activity it starts can be read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started, so a missing request fails
        // here with a NullPointerException.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(ctx).getNextStartedActivity().getAction());
    }

    @Test
    public void mediaVolumeChangeReachesTheWatch() {
        RunningService run = new RunningService("13900001721");
        com.norribex.health.device.WatchAtHand.awaitConnected(run.app); // connected and set up
        // The entry is removed so the wait below only ends on a volume command sent after this
        // change, not on one recorded during setup.
        run.watch.settings.remove("14 06");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 shows no volume UI; the broadcast sent next is what drives the app.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // what the system broadcasts after a media volume change
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        run.until(() -> run.watch.settings.containsKey("14 06"));
        // 14 06: current volume (LTV 1), then the maximum (LTV 2)
        assertArrayEquals(new byte[]{4}, run.watch.settings.get("14 06").get(1));
        // The maximum is read from the same AudioManager and cast to a byte, so the check holds
        // for whatever maximum the framework reports.
        assertArrayEquals(new byte[]{(byte) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)}, run.watch.settings.get("14 06").get(2));
    }
}
