package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.norribex.health.AppDriver;
import com.norribex.health.activity.FamilyActivity;
import com.norribex.health.unit.HealthPushTools;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * A followed family member's heart rate goes over the alarm: their app uploads the alarm, the
 * server tells this phone's user, and the running service raises the family notification, whose
 * tap opens the family page.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateAlarmTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void heartRateOverTheAlarmRaisesTheFamilyNotification() throws Exception {
        // the family member signed up on their own phone; this phone's user signs in after
        AppDriver.start().signIn("13900001706");
        String familyToken = HealthNetConfig.getInstance().getAccess_token();
        RunningService run = new RunningService("13900001705");
        run.awaitSyncedAt(31.23, 121.47); // the alarm's upload waits for the sync's end and a fix
        String me = HealthNetConfig.getInstance().getUserID();
        String myToken = HealthNetConfig.getInstance().getAccess_token();
        HealthHttp http = new HealthHttp(RuntimeEnvironment.getApplication());
        HealthNetConfig.getInstance().setAccess_token(myToken);
        http.addFamilyPhone("13900001706");
        run.app.settle(500);
        HealthNetConfig.getInstance().setAccess_token(familyToken);
        http.greaFamily(me, true);
        run.app.settle(500);

        // on the family member's phone: a high heart-rate episode over the watch's limit
        float limit = ZensaTixBleSDK.getInstance().getDevDataConfig().gethRHighValue();
        Date end = new Date();
        HealthPushTools.getInstance().setPushDataHR(CharDataType.HeartRateHight, true, limit + 30,
                new Date(end.getTime() - 60_000), end);
        HealthNetConfig.getInstance().setAccess_token(myToken);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        run.until(() -> {
            RunningService.fix(31.23, 121.47);
            return shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)).startsWith("Alarm from a family member"));
        });
        Notification alarm = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)).startsWith("Alarm from a family member"))
                .findFirst().get();
        assertNotNull(nm.getNotificationChannel(alarm.getChannelId()));

        // the tap: the receiver opens the family page (read here, before the driver would build it)
        alarm.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamilyActivity.class.getName(), opened.getComponent().getClassName());
    }
}
