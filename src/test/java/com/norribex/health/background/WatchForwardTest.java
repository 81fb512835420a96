package com.norribex.health.background;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.norribex.health.AppDriver;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.notificationlib.MyNotifiService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A phone notification from an app the user chose is forwarded to the connected watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchForwardTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void notificationOfAChosenAppReachesTheWatch() {
        // notification access granted to the app's listener, so the service starts it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.norribex.health/" + MyNotifiService.class.getName());
        RunningService run = new RunningService("13900001703");
        com.norribex.health.device.WatchAtHand.awaitConnected(run.app); // connected and set up
        // WeChat chosen on NotificationSwitchActivity, message switch on
        DaoHelp.getInstance().addAppNotice("com.tencent.mm");
        // The message switch lives in the SDK's device config and is set before any notification
        // is posted.
        ZensaTixBleSDK.getInstance().getDevDataConfig().setMeeageSwitch(true);
        // RunningService collected every started service other than HealthService; the test fails
        // here if the listener was never started.
        Intent listener = run.others.stream().filter(i -> MyNotifiService.class.getName().equals(i.getComponent().getClassName()))
                .findFirst().orElseThrow(() -> new AssertionError("listener not started"));
        // Started services are not run by themselves here, so the listener is built from the
        // captured intent.
        MyNotifiService service = Robolectric.buildService(MyNotifiService.class, listener).create().get();
        run.app.settle(300);

        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle("Anna").setContentText("Dinner at seven").setWhen(System.currentTimeMillis()).build();
        // The id 77 and the package given here are what the watch check below relies on; the post
        // time is now.
        service.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 77, null, 10001, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        // 17 01: the message remind, with the notification's id
        run.until(() -> run.watch.settings.containsKey("17 01") && last(run.watch.settings.get("17 01").get(1)) == 77);
        // Field 6 of the remind holds the title's bytes.
        Map<Integer, byte[]> remind = run.watch.settings.get("17 01");
        assertEquals("Anna", new String(remind.get(6)));
    }

    /**
     * Takes the last byte of a value as a signed byte, so only ids up to 127 compare as written;
     * 77 is within that range.
     */
    private static int last(byte[] v) {
        return v[v.length - 1];
    }
}
