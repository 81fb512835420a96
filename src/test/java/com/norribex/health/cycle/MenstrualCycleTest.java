/*
 * Drives the cycle screens end to end under Robolectric: each test signs in its own phone number,
 * answers the three-page survey through answerSurvey, then acts on the calendar and checks where
 * the result lands. It checks three places: the local period records read by records(), the
 * calendar's highlighted day sets read by shown(), and what server() returns for an endpoint.
 * Survey answers are wheel indexes, not day counts; the tests read them as a 28-day cycle plus the
 * index and a 5-day period plus the index. tapDay needs the calendar screen already in front, so
 * every test that taps a day first runs answerSurvey, which ends on MenstrualCycleActivity.
 */
package com.norribex.health.cycle;

import static com.norribex.health.AppDriver.withText;
import static com.norribex.health.cycle.CycleTestSupport.await;
import static com.norribex.health.cycle.CycleTestSupport.dayStart;
import static com.norribex.health.cycle.CycleTestSupport.find;
import static com.norribex.health.cycle.CycleTestSupport.server;
import static com.norribex.health.cycle.CycleTestSupport.tap;
import static com.norribex.health.cycle.CycleTestSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.MenstrualCycleActivity;
import com.norribex.health.activity.MenstrualCycledataActivity;
import com.norribex.health.family.OtherSide;
import com.norribex.health.help.MenstrualCycleTool;
import com.savvi.rangedatepicker.CalendarPickerView;
import com.suke.widget.SwitchButton;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.CycleSetDb;
import com.velvonex.userdb.UserPeriodRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MenstrualCycleTest {
    /**
     * Dividing a millisecond gap by this as a double and rounding gives whole days even when a
     * daylight-saving hour falls between the two times.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Each test passes a different number, so the records, cycle set and server data it checks are
     * read for that sign-in's user id.
     */
    private AppDriver signedIn(String phone) {
        return AppDriver.start().signIn(phone);
    }

    /**
     * The survey as a user answers it: the date on page 0, then the two wheels, then the button on the last page.
     * Gives the heading the user saw above each page.
     */
    private List<String> answerSurvey(AppDriver app, Date start, int cycleIndex, int periodIndex) {
        // The pages are found by tag 0, 1 and 2 in the pager; page 0 holds the date picker, and
        // pages 1 and 2 hold the cycle and period wheels.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MenstrualCycledataActivity.class));
        ViewPager pager = app.view(R.id.vp_question);
        TextView heading = app.view(R.id.physiological_toptext);
        List<String> headings = new ArrayList<>();
        if (start != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so the fields pass
            // through unchanged; with a null start the picker keeps its default, which the tests
            // treat as today.
            find(pager.findViewWithTag(0), DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        for (int page = 0; page < 2; page++) {
            headings.add(AppDriver.seen(heading).getText().toString());
            View question = pager.findViewWithTag(page);
            // the page in front is opaque: the pages stacked under it don't show through
            assertEquals(PixelFormat.OPAQUE, question.getBackground().getOpacity());
            // On page 1 the cycle wheel is set first; then the next control is clicked, reached by
            // position as the third child of the page's second child, so a layout change on a
            // question page breaks this step.
            if (page == 1) turn(find(question, NumberPicker.class), cycleIndex);
            ((ViewGroup) ((ViewGroup) question).getChildAt(1)).getChildAt(2).performClick();
            // Waits out the page turn so that the heading read on the next pass belongs to the new
            // page.
            app.settle(1200);
        }
        headings.add(AppDriver.seen(heading).getText().toString());
        // Page 2 has no next control: its wheel is set and the submit button must already be
        // visible.
        turn(find(pager.findViewWithTag(2), NumberPicker.class), periodIndex);
        assertEquals(View.VISIBLE, app.view(R.id.physiological_btn).getVisibility());
        app.click(R.id.physiological_btn);
        app.current(MenstrualCycleActivity.class);
        app.settle(500);
        return headings;
    }

    /**
     * The tests treat index 0 as the period the user logged and the later entries as predicted
     * periods.
     */
    private static List<UserPeriodRecords> records() {
        return DaoHelp.getInstance().getAllUserPeriodList(HealthNetConfig.getInstance().getUserID());
    }

    /** Day keys the calendar shows as period (0), predicted (1) or fertile (2). */
    private static Set<Long> shown(AppDriver app, int kind) {
        CalendarPickerView calendar = app.view(R.id.calendar_view);
        // highlighted is a private field read by reflection; its list position is the kind, and
        // its members are day starts in epoch milliseconds.
        List<Set<Long>> highlighted = ReflectionHelpers.getField(calendar, "highlighted");
        return highlighted.get(kind);
    }

    /** Taps a day on the calendar, going back month by month with the left arrow first. */
    private static void tapDay(AppDriver app, Date day) throws InterruptedException {
        Calendar target = Calendar.getInstance();
        target.setTime(day);
        // Only the left arrow is pressed, so the target must be in the shown month or earlier; the
        // activity's selectdata field tells which month is up.
        while (true) {
            Calendar shown = Calendar.getInstance();
            shown.setTime(ReflectionHelpers.getField(app.current(), "selectdata"));
            if (shown.get(Calendar.YEAR) == target.get(Calendar.YEAR) && shown.get(Calendar.MONTH) == target.get(Calendar.MONTH)) break;
            Thread.sleep(600); // the screen drops taps closer than 500 ms
            app.click(R.id.left);
        }
        CalendarPickerView calendar = app.view(R.id.calendar_view);
        View month = calendar.getChildAt(0);
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, month.getResources().getDisplayMetrics());
        Calendar first = (Calendar) target.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Position of the day in a Sunday-first grid: if the 1st is a Wednesday (DAY_OF_WEEK 4)
        // and the target is the 15th, index = 4 − 1 + 15 − 1 = 17, which is column 17 % 7 = 3 in
        // week 17 / 7 = 2.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + target.get(Calendar.DAY_OF_MONTH) - 1;
        float cell = month.getWidth() / 7f;
        // The tap lands at the cell centre; two 44dp rows sit above the first week, so the 15th in
        // the example is tapped 4.5 rows down.
        tap(month, cell * (index % 7 + 0.5f), row * (2 + index / 7 + 0.5f));
        app.settle(300);
    }

    @Test
    public void surveySavesTheCycleAndTheCalendarShowsThePeriodAndPredictsTheNextCycles() throws Exception {
        AppDriver app = signedIn("13900001601");
        Date start = dayStart(1 - Calendar.getInstance().get(Calendar.DAY_OF_MONTH)); // the 1st of this month
        List<String> headings = answerSurvey(app, start, 2, 1); // 30 days, 6 days
        String day = new SimpleDateFormat("yyyy-MM-dd").format(start);
        // Each heading repeats the earlier answers, with the date formatted yyyy-MM-dd.
        assertEquals(Arrays.asList("When did your last period start?",
                "Period started " + day + ". How many days is your cycle?",
                "Period started " + day + ", cycle length 30 days. How many days does your period last?"), headings);

        CycleSetDb set = DaoHelp.getInstance().getUserCycleSet(HealthNetConfig.getInstance().getUserID());
        assertEquals(30, set.getCycleLength());
        assertEquals(6, set.getMenstrualLength());
        List<UserPeriodRecords> records = records();
        // The logged period plus three predicted ones; only the first is marked as a start.
        assertEquals(4, records.size());
        assertTrue(records.get(0).getIsStart());
        assertEquals(start, records.get(0).getStartPeriodTime());
        for (int i = 1; i < 4; i++) {
            assertFalse(records.get(i).getIsStart());
            // Predictions fall 30, 60 and 90 days after the start, and each has 5 days between its
            // start and end for the 6-day period length.
            assertEquals(30 * i, Math.round((records.get(i).getStartPeriodTime().getTime() - start.getTime()) / (double) DAY));
            assertEquals(5, Math.round((records.get(i).getEndPeriodTime().getTime() - records.get(i).getStartPeriodTime().getTime()) / (double) DAY));
        }
        assertTrue(shown(app, 0).contains(start.getTime()));

        // The upload runs in the background, so the test polls until the server returns a JSON
        // object for the setting; a thrown error counts as not yet.
        await(app, () -> {
            try {
                return server("/v1/users/physiological/select").isJsonObject();
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject serverSet = server("/v1/users/physiological/select").getAsJsonObject();
        assertEquals(30, serverSet.get("timeApart").getAsInt());
        assertEquals(6, serverSet.get("physiologicalDays").getAsInt());
        JsonArray cycles = server("/v1/users/physiological/select/forecasting").getAsJsonArray();
        // menstrualTime is held in epoch milliseconds, so the logged start appears as a plain
        // number in the JSON text.
        assertTrue(cycles.toString(), cycles.toString().contains("\"menstrualTime\":" + start.getTime()));
    }

    @Test
    public void periodStartedOnAnEarlierDayIsLoggedAndShownOnTheCalendar() throws Exception {
        AppDriver app = signedIn("13900001602");
        answerSurvey(app, null, 0, 0); // today, 28 days, 5 days
        // Twenty days back is in this month or the previous one, so tapDay steps back at most
        // once.
        Date day = dayStart(-20);
        tapDay(app, day);
        // The event row must offer a period start for that day before the switch is touched.
        assertEquals(app.current().getString(R.string.isstart), ((android.widget.TextView) app.view(R.id.tv_event)).getText().toString());
        ((SwitchButton) app.view(R.id.switchEvent)).toggle();
        app.settle(1000);

        List<UserPeriodRecords> records = records();
        assertEquals(day, records.get(0).getStartPeriodTime());
        assertTrue(records.get(0).getIsStart());
        // The added period takes the 5-day length from the survey, so its end is 4 days after its
        // start.
        assertEquals(4, Math.round((records.get(0).getEndPeriodTime().getTime() - day.getTime()) / (double) DAY));
        assertTrue(shown(app, 0).contains(day.getTime()));
        // The server must hold the earlier start before the switch is turned off again.
        await(app, () -> {
            try {
                return server("/v1/users/physiological/select/forecasting").toString().contains("\"menstrualTime\":" + day.getTime());
            } catch (Exception e) {
                return false;
            }
        });
        // taken back off: the watch keeps the latest start, today
        tapDay(app, day);
        ((SwitchButton) app.view(R.id.switchEvent)).toggle();
        app.settle(1000);
        assertEquals(dayStart(0), records().get(0).getStartPeriodTime());
        // The watch config holds the start in seconds, hence the division by 1000.
        assertEquals(dayStart(0).getTime() / 1000, ZensaTixBleSDK.getInstance().getDevDataConfig().getMenstrualData_Unt());
    }

    @Test
    public void moodFlowAndPainButtonsShowTheirLevelWordsAndATapOnAWordLogsItsLevel() throws Exception {
        AppDriver app = signedIn("13900001604");
        answerSurvey(app, null, 0, 0); // a period from today: flow and pain show for today
        int[] buttons = {R.id.xingqing1, R.id.xingqing2, R.id.xingqing3, R.id.xingqing4, R.id.xingqing5,
                R.id.liuliang1, R.id.liuliang2, R.id.liuliang3, R.id.tongjing1, R.id.tongjing2, R.id.tongjing3};
        String[] words = {"1", "2", "3", "4", "5", "Low", "Medium", "High", "Low", "Medium", "High"};
        for (int i = 0; i < buttons.length; i++) {
            // Each level button's word is the second child of its parent, and it must be scrolled
            // into view before its text is checked.
            View word = ((ViewGroup) app.view(buttons[i]).getParent()).getChildAt(1);
            assertEquals(words[i], ((TextView) AppDriver.scrolledTo(word)).getText().toString());
        }
        // Mood 4, flow Medium and pain High are tapped; the asserts below read flow and pain words
        // as levels by position: Low 1, Medium 2, High 3.
        View[] tapped = {withText(app.view(R.id.lineLayoutDetails), "4"), withText(app.view(R.id.flowView), "Medium"),
                withText(app.view(R.id.painView), "High")};
        for (View word : tapped) {
            AppDriver.tap(AppDriver.scrolledTo(word));
            app.settle(100);
            Thread.sleep(600); // the screen drops taps closer than 500 ms
        }
        String user = HealthNetConfig.getInstance().getUserID();
        assertEquals(4, DaoHelp.getInstance().getBehavior(user, dayStart(0)).getMood());
        assertEquals(2, DaoHelp.getInstance().getPeriodDetailForDate(user, dayStart(0)).getFlowLevel());
        assertEquals(3, DaoHelp.getInstance().getPeriodDetailForDate(user, dayStart(0)).getPain());
    }

    @Test
    public void periodStartTwelveDaysBeforeALoggedOneIsRefusedWithTheDialog() throws Exception {
        AppDriver app = signedIn("13900001603");
        answerSurvey(app, null, 0, 0);
        // Twelve days before the period that the survey logged for today.
        tapDay(app, dayStart(-12));
        SwitchButton event = app.view(R.id.switchEvent);
        event.toggle();
        app.settle(1000);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.current().getString(R.string.remind_message), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // Confirming the dialog must turn the switch back off and leave the four records as the
        // survey made them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(300);
        assertFalse(event.isChecked());
        assertEquals(4, records().size());
        assertEquals(dayStart(0), records().get(0).getStartPeriodTime());
    }

    @Test
    public void periodsKeptOnTheServerAllComeDownToTheApp() throws Exception {
        AppDriver app = signedIn("13900001605");
        // a cycle setting and two periods a month apart, logged on the user's earlier phone
        OtherSide earlier = new OtherSide();
        earlier.post("/v1/users/physiological/add", "{\"timeApart\":30,\"physiologicalDays\":5}");
        JsonArray cycles = new JsonArray();
        // Periods 60 and 30 days ago, each with start and end 4 days apart and a pregnancy window
        // from day 14 to day 19 after the start.
        for (int day : new int[]{-60, -30}) {
            JsonObject cycle = new JsonObject();
            cycle.addProperty("dateTime", dayStart(day).getTime());
            cycle.addProperty("predictionType", 1);
            cycle.addProperty("menstrualTime", dayStart(day).getTime());
            cycle.addProperty("menstrualEndTime", dayStart(day + 4).getTime());
            cycle.addProperty("pregnancyTime", dayStart(day + 14).getTime());
            cycle.addProperty("pregnancyEndTime", dayStart(day + 19).getTime());
            cycles.add(cycle);
        }
        earlier.post("/v1/users/physiological/cycle/add", cycles.toString());

        // The pull is started directly, and the test polls until both starts are present locally;
        // only the matching starts are counted, so other records may exist.
        MenstrualCycleTool.getInstance().pullHttpData();
        await(app, () -> records().stream().filter(r -> r.getStartPeriodTime().equals(dayStart(-60))
                || r.getStartPeriodTime().equals(dayStart(-30))).count() == 2);
    }
}
