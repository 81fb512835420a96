/*
 * Checks that a breath reading leads to a re-test reminder only once its waiting period is over.
 * The test starts the health service with a bound watch that holds one reading taken a minute ago.
 * It waits until the service has stored that reading as the user's drink measure record, and
 * checks that no alcohol-measure notification exists yet. It then advances the main looper's clock
 * by the record's period and expects the notification to have been posted.
 */
package com.norribex.health.background;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;

import com.norribex.health.AppDriver;
import com.norribex.health.service.NotificationEnum;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.userdb.DrinkMeasureRecord;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.watch.Watch;

/** Reminders the running service posts as notifications. */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void alcoholReadingBringsAReTestReminderWhenItShouldBeGone() {
        RunningService run = new RunningService("13900001715");
        // a breath test on the watch a minute ago, 15 mg/100ml: gone in about an hour
        run.watch.alcohol.add(new Watch.Alcohol(System.currentTimeMillis() / 1000 - 60, 150, 75, 98, 1, 101325));
        String user = HealthNetConfig.getInstance().getUserID();
        // until polls every 100 ms for up to 60 s and fails with the watch's received log if the
        // record never appears.
        run.until(() -> DaoHelp.getInstance().getDrinkMeasureRecord(user) != null);
        DrinkMeasureRecord record = DaoHelp.getInstance().getDrinkMeasureRecord(user);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        int id = NotificationEnum.AlcoholMeasure.getNotificationId();
        // Nothing may be posted right after the reading: the reminder is held back for the
        // record's period.
        assertNull(shadowOf(nm).getNotification(id));
        // the hour goes by
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(record.getPeriod()));
        run.app.settle(200);
        assertNotNull(shadowOf(nm).getNotification(id));
    }
}
