/*
 * Tests for a sober-up session left unfinished, which the main screen offers to resume. Each test
 * signs in, and then leftRunning stores a session through DaoHelp with one 45 reading taken 30
 * minutes ago and a reminder time 30 minutes ahead. keepAsked opens MainActivity and checks that
 * the latest popup carries the keepHangoverTest text. OK must reopen that same stored session on
 * its trend screen, and finishing it there keeps the server's report level. Cancel must end the
 * session locally with status 1 and send it, after which the server holds it with status 2.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.activity.HangoverTestActivity;
import com.norribex.health.fragment.HangoverReportFragment;
import com.norribex.health.fragment.HangoverTrendFragment;
import com.norribex.health.unit.HangoverTools;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserHangoverDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** A sober-up test left running: the main screen offers to go on with it. */
@RunWith(RobolectricTestRunner.class)
public class HangoverResumeTest {
    /**
     * Milliseconds in a minute, so 30 * MINUTE is 1,800,000 ms.
     */
    private static final long MINUTE = 60_000L;

    /** A session with its first reading half an hour ago and reminders still to come, as the trend screen leaves it. */
    private static UserHangoverDb leftRunning() {
        UserHangoverDb session = HangoverTools.startHangoverTest();
        session.setBrand("Erguotou");
        // Half an hour before now, so the first reading is already 30 minutes old when the main
        // screen opens.
        long taken = System.currentTimeMillis() - 30 * MINUTE;
        HangoverTools.addPoint(session, new DevAlcoholInfo(45f, "", 0, 0, AlcoholTestType.Standard.ordinal(), 0, new Date(taken), 0));
        // A reminder half an hour after now, so reminders are still to come.
        session.setLastReminderTime(System.currentTimeMillis() + 30 * MINUTE);
        session.setLastTimes(3);
        session.setLastIntervals(30);
        session.setLastOverTime(60);
        // The session is written back, so the main screen reads the brand, reading and reminder
        // fields from the database.
        DaoHelp.getInstance().updateHangoverDb(session);
        return session;
    }

    /** Opens the main screen and gives the popup asking to keep on with the test. */
    private static PopupWindow keepAsked(AppDriver app) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).settle(1000);
        // This relies on the keep-test popup being the last one shown after the 1000 ms settle.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView content = pop.getContentView().findViewById(R.id.tv_content);
        assertEquals(app.current().getString(R.string.keepHangoverTest), content.getText().toString());
        return pop;
    }

    @Test
    public void keepOnResumesTheStoredSessionToItsReport() {
        AppDriver app = Drinker.signIn("13900001471");
        UserHangoverDb session = leftRunning();
        keepAsked(app).getContentView().findViewById(R.id.btn_ok).performClick();
        app.settle(1000);
        HangoverTestActivity test = app.current(HangoverTestActivity.class);
        assertTrue(test.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HangoverTrendFragment && f.isVisible()));
        UserHangoverDb last = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
        // The same id shows the stored session was resumed, not replaced by a new one.
        assertEquals(session.getId(), last.getId());
        // Status 0 while the session is still running; the cancel test expects 1 once it has
        // ended.
        assertEquals(0, last.getStatus());
        // finished from the trend screen: the server's report is kept and shown
        app.click(R.id.actionBar_rightTitle);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel).performClick();
        app.settle(1000);
        assertTrue(test.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HangoverReportFragment && f.isVisible()));
        // The level in the report the server holds for the first hangover must equal the level
        // stored locally.
        String level = Drinker.serverUser().getAsJsonArray("hangovers").get(0).getAsJsonObject().getAsJsonObject("report").get("level").getAsString();
        assertEquals(level, DaoHelp.getInstance().getLastHagoverLevel(HealthNetConfig.getInstance().getUserID()));
    }

    @Test
    public void cancelEndsTheSessionAndSendsIt() {
        AppDriver app = Drinker.signIn("13900001472");
        leftRunning();
        keepAsked(app).getContentView().findViewById(R.id.btn_cancel).performClick();
        app.settle(1000);
        app.current(MainActivity.class);
        // Cancel ends the session locally: status becomes 1.
        assertEquals(1, DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID()).getStatus());
        // sent as finished; the server keeps it as finished with its report
        assertEquals(2, Drinker.serverUser().getAsJsonArray("hangovers").get(0).getAsJsonObject().get("status").getAsInt());
    }
}
