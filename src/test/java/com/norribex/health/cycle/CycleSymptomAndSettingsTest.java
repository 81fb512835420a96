/*
 * Runs the menstrual cycle screens end to end through AppDriver. The onCalendar helper answers the
 * first survey and leaves the user on the calendar. From there, the tests pick symptoms, change
 * period length and reminders, or switch a reminder with no cycle stored. They check the local
 * database, the request bodies read back with server, and the settings a connected Watch holds.
 * Server and watch effects come later than the click that causes them, so the tests poll them with
 * await rather than asserting at once.
 */
package com.norribex.health.cycle;

import static com.norribex.health.cycle.CycleTestSupport.await;
import static com.norribex.health.cycle.CycleTestSupport.connectWatch;
import static com.norribex.health.cycle.CycleTestSupport.dayStart;
import static com.norribex.health.cycle.CycleTestSupport.returnResult;
import static com.norribex.health.cycle.CycleTestSupport.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.BodySymptomActivity;
import com.norribex.health.activity.MenstrualCycleActivity;
import com.norribex.health.activity.MenstrualCycledataActivity;
import com.norribex.health.activity.PhysiologicalsetActivity;
import com.norribex.health.view.SymptomSelectView;
import com.suke.widget.SwitchButton;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.CycleSetDb;
import com.zyyoona7.picker.OptionsPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class CycleSymptomAndSettingsTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /** Signed in, the first survey answered with its defaults (period today, 28 and 5 days): on the calendar. */
    private AppDriver onCalendar(String phone) {
        AppDriver app = AppDriver.start().signIn(phone);
        app.open(new Intent(RuntimeEnvironment.getApplication(), MenstrualCycledataActivity.class));
        // Each of the two survey pages is found by a tag equal to its index; clicking child 2 of
        // its second child picks that page's default, and settle gives the pager 1200 ms to move
        // on.
        for (int page = 0; page < 2; page++) {
            ViewGroup question = (ViewGroup) ((ViewGroup) app.view(R.id.vp_question)).findViewWithTag(page);
            ((ViewGroup) question.getChildAt(1)).getChildAt(2).performClick();
            app.settle(1200);
        }
        // This button ends the survey; current then fails unless the calendar screen is on top.
        app.click(R.id.physiological_btn);
        app.current(MenstrualCycleActivity.class);
        return app.settle(500);
    }

    private static SymptomSelectView tile(AppDriver app, int container, int index) {
        // Tiles sit in the container in display order, so index 0 is the first tile.
        return (SymptomSelectView) ((ViewGroup) app.view(container)).getChildAt(index);
    }

    @Test
    public void symptomsSavedForADayReadBackAndAreSentWithTheDay() throws Exception {
        AppDriver app = onCalendar("13900001611");
        Activity calendar = app.current();
        app.click(R.id.menstrualCycle_symptom);
        BodySymptomActivity symptoms = app.current(BodySymptomActivity.class);
        tile(app, R.id.flex_head_container, 0).performClick();      // headache, 1
        tile(app, R.id.flex_waist_container, 1).performClick();     // constipation, 12
        app.click(R.id.btn_ok);
        // Hands the symptom screen's result back to the calendar, which is what saves and sends
        // the day.
        returnResult(app, calendar, symptoms);

        String user = HealthNetConfig.getInstance().getUserID();
        // Symptoms for today's start are kept as comma-joined codes, so headache 1 and
        // constipation 12 give "1,12"; the calendar then shows "+2" for the two picks.
        assertEquals("1,12", DaoHelp.getInstance().getBehavior(user, dayStart(0)).getSymptoms());
        assertEquals("+2", ((TextView) calendar.findViewById(R.id.item_stzz)).getText().toString());
        await(app, () -> {
            try {
                // The body must hold head "1" and abdomen "2" as strings plus dateTime as today's
                // start in ms; a failed read counts as not yet, so await tries again.
                String sent = server("/v1/users/physiological/cycle/select").toString();
                return sent.contains("\"head\":\"1\"") && sent.contains("\"abdomen\":\"2\"") && sent.contains("\"dateTime\":" + dayStart(0).getTime());
            } catch (Exception e) {
                return false;
            }
        });

        Thread.sleep(600); // the calendar drops taps closer than 500 ms
        app.click(R.id.menstrualCycle_symptom);
        app.current(BodySymptomActivity.class);
        // On reopening, the saved day is read back: both picked tiles are selected and the head
        // tile next to the picked one is not.
        assertTrue(tile(app, R.id.flex_head_container, 0).getBodySymptomBean().isSelected());
        assertTrue(tile(app, R.id.flex_waist_container, 1).getBodySymptomBean().isSelected());
        assertEquals(false, tile(app, R.id.flex_head_container, 1).getBodySymptomBean().isSelected());
    }

    @Test
    public void periodLengthAndRemindersChangedInSettingsReachTheServerAndTheWatch() throws Exception {
        AppDriver app = onCalendar("13900001612");
        // The watch is connected before the settings change, so the change has somewhere to go.
        Watch watch = connectWatch(app);
        app.open(new Intent(app.current(), PhysiologicalsetActivity.class));
        // Before any change, the period length reads 5 followed by the day string.
        assertEquals("5" + app.current().getString(R.string.day), ((TextView) AppDriver.seen(app.view(R.id.slzq_setday1))).getText().toString());

        // Opens the picker popup; position 2 is expected to store a period length of 7, as the
        // asserts below check.
        app.click(R.id.slzqset_long1);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((OptionsPickerView<?>) pop.getContentView().findViewById(R.id.options_picker_view)).setOpt1SelectedPosition(2);
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        ((SwitchButton) app.view(R.id.switch_allopen)).toggle();
        app.settle(500);

        CycleSetDb set = DaoHelp.getInstance().getUserCycleSet(HealthNetConfig.getInstance().getUserID());
        assertEquals(7, set.getMenstrualLength());
        assertEquals(28, set.getCycleLength());
        assertTrue(set.getStartPeriodSwitch() && set.getEndPeriodSwitch() && set.getStartFertileSwitch() && set.getEndFertileSwitch());
        // The settings screen must have set RESULT_OK for whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(app.current()).getResultCode());
        await(app, () -> {
            try {
                return server("/v1/users/physiological/select").toString().contains("\"physiologicalDays\":7")
                        && server("/v1/users/physiological/reminders/select").toString().contains("\"menstrualPeriodStarted\":1");
            } catch (Exception e) {
                return false;
            }
        });
        // Watch settings are looked up by a command string and then an index. The await waits
        // until index 2 under "28 01" holds 7. After that, index 3 must hold the unchanged 28, and
        // each of indices 1 to 4 under "28 02" must hold 1.
        await(app, () -> watch.settings.containsKey("28 01") && watch.settings.get("28 01").get(2)[0] == 7);
        assertArrayEquals(new byte[]{28}, watch.settings.get("28 01").get(3));
        for (int type = 1; type <= 4; type++) assertArrayEquals(new byte[]{1}, watch.settings.get("28 02").get(type));
    }

    @Test
    public void reminderSwitchedOnBeforeAnyCycleIsStoredKeepsTheScreen() {
        // A new user has no cycle stored; turning the reminder switch on must still leave the
        // settings screen on top, which current asserts.
        AppDriver app = AppDriver.start().signIn("13900001619");
        app.open(new Intent(app.current(), PhysiologicalsetActivity.class));
        ((SwitchButton) app.view(R.id.switch_allopen)).toggle();
        app.settle(300);
        app.current(PhysiologicalsetActivity.class);
    }
}
