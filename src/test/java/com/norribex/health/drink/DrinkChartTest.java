/*
 * Exercises the drinking chart from readings stored straight into the local database with
 * Health2BbTools.install, then opens DrinkChartActivity with initTime set to the reading's time.
 * Two tests check the sober-up record kept per user: a reading an hour old leaves a countdown, and
 * one four hours old leaves neither a countdown nor a record. Another test switches to the week
 * view and taps today's bar, checking the day's range of values, heart rate and blood oxygen. The
 * last follows the edit word to the drink presets.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarEntry;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkChartActivity;
import com.norribex.health.activity.WineListEditActivity;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.view.MyRadioGroup;
import com.norribex.health.unit.Health2BbTools;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.DrinkMeasureRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The drinking chart: the sober-up countdown from the stored readings. */
@RunWith(RobolectricTestRunner.class)
public class DrinkChartTest {
    /**
     * One hour in milliseconds, the unit that record dates and periods are compared in.
     */
    private static final long HOUR = 3600_000L;

    /** Opens the chart as the home drink card does, at the time of the last reading. */
    private static DrinkChartActivity openChart(AppDriver app, long readingTime) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkChartActivity.class).putExtra("initTime", readingTime));
        return app.current(DrinkChartActivity.class);
    }

    private static void storeReading(float alcohol, long time) {
        // Only the alcohol value and the time vary here; heart rate and SpO2 are 0 and the type is
        // Daily.
        Health2BbTools.install(new DevAlcoholInfo(alcohol, "", 0, 0, AlcoholTestType.Daily.ordinal(), 0, new Date(time), 0));
    }

    @Test
    public void countdownFromTheLastReading() {
        AppDriver app = Drinker.signIn("13900001411");
        long taken = System.currentTimeMillis() - HOUR;
        storeReading(45f, taken);
        DrinkChartActivity chart = openChart(app, taken);
        // 45 mg/100ml at 15 an hour: 3 h to sober up, 2 h of it left
        DrinkMeasureRecord record = DaoHelp.getInstance().getDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID());
        assertEquals(taken, record.getRecordDate());
        // 45 / 15 = 3 hours. The one-minute tolerance allows small differences in how the period
        // is worked out.
        assertEquals(3 * HOUR, record.getPeriod(), 60_000);
        View floatView = chart.findViewById(R.id.drink_float_view);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        // The remaining time shown is the 3 h period minus the 1 h already passed, printed as 2.0
        // with the hour unit. scrolledTo brings the view on screen before it is read.
        assertEquals("2.0" + chart.getString(R.string.hour), AppDriver.scrolledTo((TextView) floatView.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void soberReadingLeavesNoCountdown() {
        AppDriver app = Drinker.signIn("13900001412");
        // Four hours back is past the 3 h that 45 mg/100ml needs, so the drinker is already sober.
        long taken = System.currentTimeMillis() - 4 * HOUR;
        storeReading(45f, taken);
        DrinkChartActivity chart = openChart(app, taken);
        assertEquals(View.GONE, chart.findViewById(R.id.drink_float_view).getVisibility());
        // Once the countdown is over, no record is left for the user.
        assertNull(DaoHelp.getInstance().getDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID()));
    }

    @Test
    public void weekShowsTodaysBarFromItsLowestToItsHighestReading() {
        AppDriver app = Drinker.signIn("13900001413");
        long now = System.currentTimeMillis();
        // two tester readings of today, 20 mg/100ml at HR 72 and SpO2 96, then 45 at HR 80 and SpO2 98
        Health2BbTools.install(new DevAlcoholInfo(20f, "", 72, 96, AlcoholTestType.Daily.ordinal(), 0, new Date(now - 2_000L), 0));
        Health2BbTools.install(new DevAlcoholInfo(45f, "", 80, 98, AlcoholTestType.Daily.ordinal(), 0, new Date(now - 1_000L), 0));
        // The chart opens at the time of the later of the two readings.
        openChart(app, now - 1_000L);
        MyRadioGroup periods = app.view(R.id.mytab_view);
        // Child 1 of the period tabs is taken as the week tab; seen checks that it is visible
        // before it is clicked.
        AppDriver.seen(periods.getChildAt(1)).performClick();
        app.settle(300);
        TextView selected = app.view(R.id.tv_selectValue);
        // The range runs from the lowest to the highest of today's readings, 20.0 and 45.0.
        assertEquals("20.0 - 45.0", AppDriver.seen(selected).getText().toString());
        // the week's bar of today, tapped
        BaseHealthChartView bars = AppDriver.seen((BaseHealthChartView) ((LinearLayout) app.view(R.id.chart_viewLayout)).getChildAt(0));
        // Entry 0 of data set 0 is today's bar, and its height is the day's highest reading, 45.
        BarEntry today = bars.getBarData().getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals(45f, today.getY(), 0.01f);
        // The transformer turns the bar's chart x into a screen pixel, so the touch lands on the
        // bar.
        float x = bars.getTransformer(bars.getyAxis().getAxisDependency()).xPx(today.getX());
        long t = SystemClock.uptimeMillis();
        // A down at mid-height followed by an up 50 ms later makes a tap on that bar.
        bars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bars.getHeight() / 2f, 0));
        bars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bars.getHeight() / 2f, 0));
        app.settle(100);
        // Tapping today's bar keeps the same range. The heart-rate and SpO2 lines take the lowest
        // and highest of the two readings: 72-80 and 96-98.
        assertEquals("20.0 - 45.0", AppDriver.seen(selected).getText().toString());
        assertEquals("Heart rate 72-80 bpm", AppDriver.seen((TextView) app.view(R.id.drink_hrValue)).getText().toString());
        assertEquals("Blood oxygen 96-98 %", AppDriver.seen((TextView) app.view(R.id.drink_spoValue)).getText().toString());
    }

    @Test
    public void editWordOpensThePresets() {
        AppDriver app = Drinker.signIn("13900001414");
        DrinkChartActivity chart = openChart(app, System.currentTimeMillis());
        // The edit word sits in the same row as tv_wine_add, so that row is found as the parent of
        // tv_wine_add.
        View row = (View) AppDriver.scrolledTo(chart.findViewById(R.id.tv_wine_add)).getParent();
        AppDriver.tap(AppDriver.seen(AppDriver.withText(row, chart.getString(R.string.edit))));
        // The tap must lead to WineListEditActivity.
        app.settle(300).reach(WineListEditActivity.class);
    }
}
