/*
 * Walks the permission path of a near-electricity alarm. The watch is connected, a fix is set,
 * both location permissions are denied and the app is sent to the background before the watch
 * reports the alarm. The service then posts the RequestPermissions notification. Firing it reaches
 * PermissionActivity, whose open button leads to the library's PermissionActivity. There the test
 * grants the permissions and calls the result callback as the system would. The test ends once the
 * alarm is stored with the fix's latitude.
 */
package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import com.norribex.health.AppDriver;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.activity.PermissionActivity;
import com.norribex.health.service.NotificationEnum;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In the background without the location permission, a near-electricity alarm asks for it with a
 * notification; its tap opens PermissionActivity (RequestCodeKey 1015), and once granted the alarm
 * is kept with its place.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionNotificationTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void locationGrantedFromTheNotificationCompletesTheAlarm() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        RunningService run = new RunningService("13900001722");
        com.norribex.health.device.WatchAtHand.awaitConnected(run.app); // connected and set up
        RunningService.fix(39.91, 116.40);
        // Both fine and coarse are denied, so neither location level is available when the alarm
        // comes in.
        shadowOf(ctx).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the user went to the home screen: the system stops the app's screens
        while (!MyApplication.isBackGround()) ((MyApplication) ctx).onActivityStopped(run.app.current());

        // Integer division drops the milliseconds, so a time of 12345 ms becomes 12000.
        run.watch.nearElectricity(2, 0, System.currentTimeMillis() / 1000 * 1000);
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        int id = NotificationEnum.RequestPermissions.getNotificationId();
        // The notification is posted off the test thread, so its id is polled until something
        // appears under it.
        run.until(() -> shadowOf(nm).getNotification(id) != null);
        Notification n = shadowOf(nm).getNotification(id);
        n.contentIntent.send();
        run.app.reach(PermissionActivity.class);
        run.app.settle(300);
        run.app.click(R.id.bt_open);
        // the system's permission dialog, answered with Allow
        com.norribex.easypermissions.PermissionActivity ask = run.app.reach(com.norribex.easypermissions.PermissionActivity.class);
        // The shadow grant comes before the callback, so any permission check the callback makes
        // sees both as granted; the callback then gets request code 1015 and two grants.
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ask.onRequestPermissionsResult(1015, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        String user = HealthNetConfig.getInstance().getUserID();
        // The fix is set again on every poll so a location request made after the grant finds one.
        run.until(() -> {
            RunningService.fix(39.91, 116.40);
            return !CemHealthDB.getInstance().getNearElectricity(user, 10).isEmpty();
        });
        // The newest stored alarm must carry the fix's latitude, 39.91, within 1e-6.
        assertEquals(39.91, CemHealthDB.getInstance().getNearElectricity(user, 10).get(0).getLat(), 1e-6);
    }
}
