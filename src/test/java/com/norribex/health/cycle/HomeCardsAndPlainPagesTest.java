/*
 * Robolectric tests of the home screen's cards and of a few plain pages. Cards are either built on
 * a bare activity through shown(), which makes a card the screen's content and idles the main
 * looper, or found on the real MainActivity after sign-in and a completed profile. The card tests
 * check titles, the no-data state, that each health card opens the screen that carries its title,
 * and that the period card shows today's cycle analysis in a colour readable on its fill. The page
 * test opens the weekly and setting pages directly and checks their action-bar titles.
 */
package com.norribex.health.cycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.AppStart;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.activity.BloodOxygenChartActivity;
import com.norribex.health.activity.HealthRateActivity;
import com.norribex.health.activity.MenstrualCycleActivity;
import com.norribex.health.activity.MenstrualCycledataActivity;
import com.norribex.health.activity.MineWeeklyActivity;
import com.norribex.health.activity.PressureChartAcitiviy;
import com.norribex.health.activity.PressureSetActivity;
import com.norribex.health.activity.SleepChartAcitvity;
import com.norribex.health.activity.SleepSetActivity;
import com.norribex.health.activity.TempChartAcitvity;
import com.norribex.health.activity.UpdateFirmwareSetActivity;
import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.obj.MenstrualAnalyzeBean;
import com.norribex.health.view.BraceletTypeViewBase;
import com.norribex.health.view.MianBloodPressureView;
import com.norribex.health.view.MianBloodSugarView;
import com.norribex.health.view.MianHealthLiveView;
import com.norribex.health.view.MianMenstrualCycleView;
import com.norribex.health.view.MianWeightView;
import com.norribex.health.view.object.BraceletValueBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsAndPlainPagesTest {

    /** A home card as MainActivity.setCardUI builds it, shown on a screen. */
    private static BraceletTypeViewBase shown(Activity host, BraceletTypeViewBase card) {
        host.setContentView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling the main looper runs the layout and any work the card posted while it was being
        // attached.
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    @Test
    public void optionalCardsShowTheirTitleAndTheNoDataStateSinceNothingFillsThem() {
        // A plain Activity is enough to host a card; none of the app's screens are needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int height = (int) host.getResources().getDimension(R.dimen.braceletTypeViewHeight);
        BraceletTypeViewBase[] cards = {new MianWeightView(host, FrameLayout.LayoutParams.MATCH_PARENT, height),
                new MianBloodSugarView(host, FrameLayout.LayoutParams.MATCH_PARENT, height),
                new MianBloodPressureView(host, FrameLayout.LayoutParams.MATCH_PARENT, height),
                new MianHealthLiveView(host, FrameLayout.LayoutParams.MATCH_PARENT, height)};
        int[] titles = {R.string.weight_title, R.string.blood_sugar_title, R.string.blood_pressure_title, R.string.health_live_title};
        for (int i = 0; i < cards.length; i++) {
            shown(host, cards[i]);
            assertEquals(host.getString(titles[i]), ((TextView) cards[i].findViewById(R.id.tv_type)).getText().toString());
            assertEquals(View.VISIBLE, cards[i].findViewById(R.id.noData_layout).getVisibility());
            // Nothing calls setShowData here, so each card is expected to have no data.
            assertNull(cards[i].getShowData());
        }
    }

    @Test
    public void aFingerTapOnEachHealthCardOpensItsScreen() throws InterruptedException {
        AppDriver app = AppDriver.start().signIn("13900001642");
        // The profile is completed first, since MainActivity is only reached after it.
        AppStart.completeProfile(app);
        MainActivity main = app.reach(MainActivity.class);
        // heart rate, blood oxygen, temperature, sleep, stress and period, in the home list's order as the user scrolls down
        String[] cards = {"mianHeartRateView", "mainBloodOxygenView", "newTempView", "mainSleepView", "mianPressureView", "mianMenstrualCycleView"};
        Class<?>[] screens = {HealthRateActivity.class, BloodOxygenChartActivity.class, TempChartAcitvity.class, SleepChartAcitvity.class,
                PressureChartAcitiviy.class, MenstrualCycledataActivity.class};
        RecyclerView list = main.findViewById(R.id.main_recyclerView);
        for (int i = 0; i < cards.length; i++) {
            // The cards are private fields of MainActivity, so they are read by reflection under
            // the names in the list above.
            View card = ReflectionHelpers.getField(main, cards[i]);
            // Scrolls 300 px at a time, at most 20 times (6000 px), until the card is on screen;
            // later cards sit lower in the list.
            for (int s = 0; s < 20 && !card.isShown(); s++) {
                list.scrollBy(0, 300);
                app.settle(100);
            }
            Thread.sleep(500);   // the home screen drops taps less than half a second apart (isFastClick)
            AppDriver.tap(AppDriver.scrolledTo(card));
            // The 600 ms settle lets the tap start the card's screen before the current one is
            // read.
            Activity screen = app.settle(600).current();
            assertEquals(screens[i], screen.getClass());
            // the screen is titled as the card
            assertEquals(((TextView) AppDriver.seen(card.findViewById(R.id.tv_type))).getText().toString(),
                    ((TextView) AppDriver.seen(screen.findViewById(R.id.actionBar_leftTitle))).getText().toString());
            // Each opened screen is finished and closed so that MainActivity is current again for
            // the next card.
            screen.finish();
            app.closeFinished();
        }
    }

    @Test
    public void menstrualCardShowsTodaysCycleAnalysis() {
        AppDriver app = AppDriver.start().signIn("13900001641");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MenstrualCycledataActivity.class));
        for (int page = 0; page < 2; page++) {
            // Each page of the question pager is found by its position tag, and the third choice
            // of its second child is clicked; the settle gives the pager time to move on.
            ViewGroup question = (ViewGroup) ((ViewGroup) app.view(R.id.vp_question)).findViewWithTag(page);
            ((ViewGroup) question.getChildAt(1)).getChildAt(2).performClick();
            app.settle(1200);
        }
        // With the questions answered, this button leads to MenstrualCycleActivity, which then
        // hosts a card built apart from MainActivity.
        app.click(R.id.physiological_btn);
        Activity host = app.current(MenstrualCycleActivity.class);
        MianMenstrualCycleView card = (MianMenstrualCycleView) shown(host, new MianMenstrualCycleView(host,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) host.getResources().getDimension(R.dimen.braceletTypeViewHeight)));
        // Before any data is handed to it, the card shows its no-data state.
        assertEquals(View.VISIBLE, card.findViewById(R.id.noData_layout).getVisibility());

        // what MainActivity.MenstrualCycleDataChange hands the card for today
        MenstrualAnalyzeBean today = MenstrualCycleTool.getInstance().analyzeSelectDateInfo(CycleTestSupport.dayStart(0), true);
        BraceletValueBean bean = new BraceletValueBean();
        bean.setDate(new Date());
        bean.setOtherData(today);
        card.setShowData(bean);
        app.settle(300);
        assertEquals(18, today.getType());
        assertEquals(View.GONE, card.findViewById(R.id.noData_layout).getVisibility());
        // The card's value text is the first line of today's analysis, taken as a string with its
        // styling dropped.
        assertEquals(today.getAnalyzeList().get(0).toString(), ((TextView) card.findViewById(R.id.tv_value)).getText().toString());
        // its words read on the yellow fill MainActivity gives the card (temp_start)
        assertTrue(ColorUtils.calculateContrast(today.getAnalyzeList().get(0).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor(), host.getColor(R.color.temp_start)) >= 4.5);
    }

    @Test
    public void weeklyAndSetPagesOpenWithTheirTitles() {
        Class<?>[] pages = {MineWeeklyActivity.class, PressureSetActivity.class, SleepSetActivity.class, UpdateFirmwareSetActivity.class};
        // 0 marks a page whose title is expected to be empty, so its text is compared with "" and
        // not required to be visible.
        int[] titles = {R.string.myWeekly, R.string.pressureMonitoring, R.string.sleepMonitoring, 0};
        for (int i = 0; i < pages.length; i++) {
            @SuppressWarnings("unchecked")
            Activity page = Robolectric.buildActivity((Class<? extends Activity>) pages[i]).setup().get();
            TextView title = page.findViewById(R.id.actionBar_leftTitle);
            assertEquals(titles[i] == 0 ? "" : page.getString(titles[i]), title.getText().toString());
            if (titles[i] != 0) AppDriver.seen(title);
            // the bar is the screen's own row, without the app's name above it
            assertNull(AppDriver.withText(page.getWindow().getDecorView(), page.getString(R.string.app_name)));
        }
    }
}
