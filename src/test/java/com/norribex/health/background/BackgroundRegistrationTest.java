/*
 * Robolectric checks that the app's background pieces exist and start as expected. The manifest
 * must declare the listed services and receivers. Creating HealthService must put it in the
 * foreground, with a notification on a registered channel, and must register a USBReceiver. Two
 * foreground updates in a row must leave the later step count in the notification's view. Each
 * test reads state only through Robolectric shadows and the application context.
 */
package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norribex.health.ForegroundBroadcasd;
import com.norribex.health.R;
import com.norribex.health.receive.NotificationBroadcastReceiver;
import com.norribex.health.receive.USBReceiver;
import com.norribex.health.service.HealthService;
import com.norribex.health.service.NotificationEnum;
import com.norribex.health.service.NotificationHelp;
import com.velvonex.androidphone.PhoneReceiver;
import com.velvonex.notificationlib.MyNotifiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import health.cem.com.keepprojectalive.JobAlive.KeepAliveJobService;

/** The background parts are declared or registered as the code expects. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRegistrationTest {

    @Test
    public void servicesAndReceiversAreDeclared() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        PackageManager pm = ctx.getPackageManager();
        // getServiceInfo throws NameNotFoundException for a component the merged manifest lacks,
        // so an undeclared service fails the test by that exception before assertNotNull is
        // reached.
        for (Class<?> c : new Class<?>[]{HealthService.class, KeepAliveJobService.class, MyNotifiService.class}) {
            assertNotNull(pm.getServiceInfo(new ComponentName(ctx, c), 0));
        }
        // Receivers are looked up with getReceiverInfo, which does not find services, so each
        // class has to sit in the array matching its kind.
        for (Class<?> c : new Class<?>[]{ForegroundBroadcasd.class, NotificationBroadcastReceiver.class, PhoneReceiver.class}) {
            assertNotNull(pm.getReceiverInfo(new ComponentName(ctx, c), 0));
        }
    }

    @Test
    public void serviceRunsInTheForegroundOnItsChannelAndWatchesUsb() {
        Application ctx = RuntimeEnvironment.getApplication();
        // Only create() runs, never onStartCommand, so the foreground notification and the USB
        // registration checked below must both come from onCreate.
        HealthService service = Robolectric.buildService(HealthService.class).create().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        // getNotificationChannel returns null for an unknown id, so this proves the notification's
        // channel was created on the manager.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        // getResId throws unless the icon was built from a resource, and getDrawable throws for an
        // unknown id, so either problem ends the test.
        assertNotNull(ctx.getResources().getDrawable(n.getSmallIcon().getResId(), null));
        // The check looks at the receiver object itself, so any registration of a USBReceiver
        // instance passes, whatever its filter.
        assertTrue(shadowOf(ctx).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof USBReceiver));
    }

    @Test
    public void foregroundNotificationShowsTheNewStepsWhenCaloriesStayTheSame() {
        Application ctx = RuntimeEnvironment.getApplication();
        Robolectric.buildService(HealthService.class).create().get();
        // the main screen hands on the day's steps and calories: 50 steps more, the calories not yet changed
        NotificationHelp.getInstance().updateForeground(ctx, 1200, 48000f);
        // Calories stay at 48000 while steps go from 1200 to 1250, so the expected "1250" text
        // shows that a change of steps alone refreshes the notification.
        NotificationHelp.getInstance().updateForeground(ctx, 1250, 48000f);
        Notification n = shadowOf(ctx.getSystemService(NotificationManager.class)).getNotification(NotificationEnum.Foreground.getNotificationId());
        // contentView is a RemoteViews; apply inflates it into a real view tree so the TextView's
        // text can be read, and the FrameLayout only serves as parent.
        View shown = n.contentView.apply(ctx, new FrameLayout(ctx));
        // The expected text is the count, one space, then the localized unit string, so a change
        // to the unit resource changes this expectation.
        assertEquals("1250 " + ctx.getString(R.string.unit_step), ((TextView) shown.findViewById(R.id.tv_step)).getText().toString());
    }
}
