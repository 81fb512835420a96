package com.norribex.health.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarEntry;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.BloodOxygenChartActivity;
import com.norribex.health.activity.CaloriesChartAcitvity;
import com.norribex.health.activity.ChartShowBaseActivity;
import com.norribex.health.activity.ConnectDeviceActivity;
import com.norribex.health.activity.DataLineChartActivity;
import com.norribex.health.activity.DataRecordDetailActivity;
import com.norribex.health.activity.DataRecordListActivity;
import com.norribex.health.activity.DistancesChartActivity;
import com.norribex.health.activity.DrinkEnvironmentalChartActivity;
import com.norribex.health.activity.HealthRateActivity;
import com.norribex.health.activity.MiniAlcoholSettingActivity;
import com.norribex.health.activity.PressureChartAcitiviy;
import com.norribex.health.activity.SleepChartAcitvity;
import com.norribex.health.activity.TempChartAcitvity;
import com.norribex.health.family.OtherSide;
import com.norribex.health.view.HealthRadioGroup;
import com.norribex.health.service.HealthService;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.norribex.health.view.MyRadioGroup;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevSleepInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.zyyoona7.picker.OptionsPickerView;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Store;
import standin.watch.Watch;

/**
 * The chart screens as the home cards open them (initTime of the card's day), over readings stored
 * in the DB as the sync stores them: the period's values, the summary the screen computes, the
 * week regrouping and the empty day.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /**
     * The device ID given to every row that these tests write into the DB directly.
     */
    private static final String DEVICE = "AA:BB:CC:DD:EE:01";

    /** A time on the day before today. */
    private static Date at(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        // The minute is fixed at 10 and seconds and milliseconds are cleared, so at(8) is exactly
        // 08:10:00.000 yesterday and at(12) falls between the 08:10 and 18:10 rows.
        c.set(Calendar.MINUTE, 10);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static String user() {
        // This reads the signed-in user, so it is only meaningful after signIn.
        return HealthNetConfig.getInstance().getUserID();
    }

    /** Two watch readings of the day, 08:10 and 18:10: steps, distance (m), calories (cal), HR, SpO2, stress; resting HR 62. */
    private static void storeHealth() {
        // Columns: hour, steps, distance in m, calories in cal, heart rate, SpO2, stress. The day
        // totals are 2000 steps, 1500 m = 1.50 km and 80000 cal = 80.0 kcal, and stress averages
        // (30 + 50) / 2 = 40. The 18:10 row is the latest, giving 800 steps, 0.60 km and 30 kcal.
        int[][] rows = {{8, 1200, 900, 50000, 70, 97, 30}, {18, 800, 600, 30000, 90, 95, 50}};
        List<DevHealthInfoDb> list = new ArrayList<>();
        for (int[] r : rows) {
            DevHealthInfoDb db = new DevHealthInfoDb();
            db.setTimestamp(at(r[0]));
            db.setSteps(r[1]);
            db.setDistance(r[2]);
            db.setCalories(r[3]);
            db.setHR(r[4]);
            db.setSpo(r[5]);
            db.setPressure(r[6]);
            db.setRestHR(62);
            db.setUserID(user());
            db.setDeviceID(DEVICE);
            list.add(db);
        }
        // install reports whether the rows were stored, and is asserted so that a failed write
        // stops the test here.
        assertTrue(CemHealthDB.getInstance().install(list));
    }

    /** Readings on another day of the same month: 1000 steps, 500 m, 40 kcal. */
    private static void storeOtherDayOfTheMonth() {
        Calendar c = Calendar.getInstance();
        c.setTime(at(8));
        // Day 1 of yesterday's month, or day 2 when yesterday is itself the 1st, so the row shares
        // the month but never the day. When today is the 1st, yesterday and this row both fall in
        // last month.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        DevHealthInfoDb other = new DevHealthInfoDb();
        other.setTimestamp(c.getTime());
        other.setSteps(1000);
        other.setDistance(500);
        // 40000 cal is 40 kcal.
        other.setCalories(40000);
        other.setUserID(user());
        other.setDeviceID(DEVICE);
        assertTrue(CemHealthDB.getInstance().install(other));
    }

    /** The Year tab: the month's bar selected, its figure and the word beside it. */
    private static String yearAverage(AppDriver app) {
        // Tab 3 is Year. Its selected month figure is labelled Average and divides the month's
        // total by its two days with readings, for example steps (2000 + 1000) / 2 = 1500.
        period(app, 3);
        assertEquals("Average", ((TextView) AppDriver.seen(app.view(R.id.tv_State))).getText().toString());
        return ((TextView) AppDriver.seen(app.view(R.id.tv_selectValue))).getText().toString();
    }

    private static AppDriver signedIn(String phone) {
        return AppDriver.start().signIn(phone);
    }

    private static AppDriver openCard(AppDriver app, Class<?> screen, Date day) {
        // initTime is the day in epoch milliseconds, and the screen opens on the period that holds
        // it.
        return app.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("initTime", day.getTime()));
    }

    private static String text(AppDriver app, int id) {
        // The id must name a TextView or a subclass of one, or the cast fails.
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Taps a period tab: 0 day, 1 week. */
    private static void period(AppDriver app, int tab) {
        MyRadioGroup group = app.view(R.id.mytab_view);
        // The group's children are the tabs in period order. The settle lets the screen reload its
        // data before the caller reads labels.
        AppDriver.seen(group.getChildAt(tab)).performClick();
        app.settle(300);
    }

    /** The texts the view draws, as the user sees them on it. */
    private static List<String> drawn(View v) {
        // The bitmap takes the view's size, so the view must already be laid out: createBitmap
        // rejects a width or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        List<String> out = new ArrayList<>();
        // The shadow canvas records each drawText call in draw order, and this copies the texts
        // out.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) out.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        return out;
    }

    /**
     * The lowest row the user sees of the bars the chart paints: its rectangles cut to the clip it
     * sets, kept here as the default canvas paints no pixels.
     */
    private static float barsBottom(View chart) {
        // Maps each save count to the clip that was in force before that save, so a restore can
        // put it back.
        Map<Integer, RectF> saved = new HashMap<>();
        RectF clip = new RectF(0, 0, chart.getWidth(), chart.getHeight());
        // A one-element array, so the anonymous canvas can update the result.
        float[] bottom = {0};
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public int save() {
                // super.save() returns the count that restoreToCount takes to undo this save, so
                // the current clip is stored under that count.
                int count = super.save();
                saved.put(count, new RectF(clip));
                return count;
            }

            @Override
            public void restoreToCount(int count) {
                // Counts that were not saved here leave the tracked clip unchanged.
                if (saved.containsKey(count)) clip.set(saved.get(count));
                super.restoreToCount(count);
            }

            @Override
            public boolean clipRect(RectF r) {
                // RectF.intersect leaves clip untouched when there is no overlap, so the clip is
                // emptied explicitly; after that, no rectangle counts until a restore.
                if (!clip.intersect(r)) clip.setEmpty();
                return super.clipRect(r);
            }

            @Override
            public void drawRect(RectF r, Paint paint) {
                // Plain rectangles count toward the bottom edge that was seen.
                painted(r);
                super.drawRect(r, paint);
            }

            @Override
            public void drawRoundRect(RectF r, float rx, float ry, Paint paint) {
                // Rounded rectangles count as well, by their bounding rectangle.
                painted(r);
                super.drawRoundRect(r, rx, ry, paint);
            }

            private void painted(RectF r) {
                RectF seen = new RectF(r);
                // Only the part inside the clip counts. For example, a bar from 100 to 900 under a
                // clip ending at 850 gives 850.
                if (seen.intersect(clip)) bottom[0] = Math.max(bottom[0], seen.bottom);
            }
        });
        // 0 when no visible rectangle was painted.
        return bottom[0];
    }

    /** The texts of the pie legend rows. */
    private static List<String> legend(AppDriver app) {
        List<String> out = new ArrayList<>();
        // stateDataShow holds the rows of the pie legend.
        collect(app.view(R.id.stateDataShow), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Depth-first in child order. Buttons and other TextView subclasses are included.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The screen's views after a layout pass on a phone-sized window, as the pager and lists fill their rows there. */
    private static View laidOut(AppDriver app) {
        View root = app.current().getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            // Two exact 1080 × 2280 px passes, each followed by a settle, so rows that adapters
            // add after the first layout are measured and placed in the second.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2280);
            app.settle(0);
        }
        return root;
    }

    /** The chart menu's Records, then a tap on the day's row: the records of that day. */
    private static View dayRecords(AppDriver app, String dayRow) {
        // The menu handler is called directly with a RoboMenuItem that carries the Records id, as
        // a toolbar tap would deliver it.
        app.current(ChartShowBaseActivity.class).onMenuItemClick(new RoboMenuItem(R.id.menu_data_record));
        app.settle(500);
        app.current(DataRecordListActivity.class);
        // Finds the day's summary text, such as "2,000 steps" or "3 h 30 min". The click then goes
        // to that text's grandparent, the row that handles it.
        View day = AppDriver.withText(laidOut(app), dayRow);
        assertNotNull("no row for the day", day);
        ((View) day.getParent().getParent()).performClick();
        app.settle(500);
        app.current(DataRecordDetailActivity.class);
        // The detail screen is laid out again so that its list rows exist before they are
        // searched.
        return laidOut(app);
    }

    @Test
    public void stepsDayShowsLatestHourTapShowsEarlierWeekRegroups() {
        AppDriver app = signedIn("13900000801");
        storeHealth();
        openCard(app, DataLineChartActivity.class, at(12));
        // 1200 + 800 = 2000, the total of both rows.
        assertEquals("Total Steps: 2000 steps", text(app, R.id.step_show_text1));
        // With nothing tapped, the latest bar, the 18:10 one with 800 steps, is selected.
        assertEquals("800", text(app, R.id.tv_selectValue));

        BaseHealthChartView chart = (BaseHealthChartView) ((LinearLayout) app.view(R.id.chart_viewLayout)).getChildAt(0);
        // The first entry of the first data set is the 08:10 bar.
        BarEntry first = chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0);
        // The transformer for the axis side maps the entry's x value to a pixel column on the
        // chart.
        float x = chart.getTransformer(chart.getyAxis().getAxisDependency()).xPx(first.getX());
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point, half way up the chart, make a tap on
        // that bar.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
        app.settle(100);
        // The tap selects the 08:10 reading of 1200 steps.
        assertEquals("1200", text(app, R.id.tv_selectValue));

        period(app, 1);
        assertEquals("Total Steps: 2000 steps", text(app, R.id.step_show_text1));
        // the steps axis of the week labels whole hundreds, grouped: up to the 2,000 of the day
        assertTrue(drawn(chart).toString(), drawn(chart).containsAll(List.of("0", "400", "2,000")));
        // The week has one day with readings, so that day's 2000 steps are both the total and the
        // best day.
        assertEquals("Best day: 2000 steps", text(app, R.id.step_show_text3));
        assertEquals("2000", text(app, R.id.tv_selectValue));
        // 3000 steps over the month's two days
        storeOtherDayOfTheMonth();
        assertEquals("1500", yearAverage(app));
    }

    @Test
    public void weekAcrossNewYearPutsTheDayInItsSlot() {
        AppDriver app = signedIn("13900000812");
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.JANUARY, 1, 8, 10, 0); // a Thursday, in the week from Monday 29 December 2025
        DevHealthInfoDb db = new DevHealthInfoDb();
        db.setTimestamp(c.getTime());
        db.setSteps(1200);
        db.setUserID(user());
        db.setDeviceID(DEVICE);
        // The only row this test writes, on a day whose week starts in the year before.
        assertTrue(CemHealthDB.getInstance().install(db));
        openCard(app, DataLineChartActivity.class, c.getTime());
        // The week view must place the day by the Monday of its week, even though that Monday is
        // in the previous year.
        period(app, 1);
        BaseHealthChartView chart = (BaseHealthChartView) ((LinearLayout) app.view(R.id.chart_viewLayout)).getChildAt(0);
        BarEntry day = chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0);
        // The only bar of the week holds the day's 1200 steps.
        assertEquals(1200f, day.getY(), 0.01f);
        assertEquals(3 + 2, day.getX(), 0.01f); // three days after the Monday, the week's slots starting at 2
    }

    @Test
    public void dayWithoutReadingsShowsNothingSelectedAndZeroTotal() {
        AppDriver app = signedIn("13900000802");
        storeHealth();
        // at(12) minus two days is three days before today, a day with no rows, since storeHealth
        // wrote only yesterday.
        Date threeDaysAgo = new Date(at(12).getTime() - 2 * 86400000L);
        openCard(app, DataLineChartActivity.class, threeDaysAgo);
        AppDriver.inOrder(app.view(R.id.tv_title), app.view(R.id.tv_add_device)); // with no watch, the add-device prompt reads its question first
        assertEquals("Total Steps: 0 steps", text(app, R.id.step_show_text1));
        // An empty string, not "0", when there is no reading to select.
        assertEquals("", text(app, R.id.tv_selectValue));
    }

    @Test
    public void distanceInKilometresThenWeekAverage() {
        AppDriver app = signedIn("13900000803");
        storeHealth();
        openCard(app, DistancesChartActivity.class, at(12));
        // 1500 m shown as 1.50 km.
        assertEquals("Total Distance: 1.50 km", text(app, R.id.dataCount));
        // The latest reading, 600 m, shown as 0.60.
        assertEquals("0.60", text(app, R.id.tv_selectValue));
        assertFalse(app.view(R.id.drink_test).isShown()); // no test button on this chart
        period(app, 1);
        // The week average is taken over the one day with readings, so it equals that day's 1.50
        // km.
        assertEquals("Average Distance: 1.50 km", text(app, R.id.dataAvg));
        // 2.00 km over the month's two days
        storeOtherDayOfTheMonth();
        assertEquals("1.00", yearAverage(app));
    }

    @Test
    public void caloriesInKilocalories() {
        AppDriver app = signedIn("13900000804");
        storeHealth();
        openCard(app, CaloriesChartAcitvity.class, at(12));
        // 80000 cal shown as 80.0 kcal.
        assertEquals("Total Calories: 80.0 kcal", text(app, R.id.dataCount));
        // The latest reading, 30000 cal, shown as a whole 30.
        assertEquals("30", text(app, R.id.tv_selectValue));
        // 120 kcal over the month's two days
        storeOtherDayOfTheMonth();
        assertEquals("60", yearAverage(app));
    }

    @Test
    public void heartRateLatestReadingThenWeekRange() {
        AppDriver app = signedIn("13900000805");
        storeHealth();
        openCard(app, HealthRateActivity.class, at(12));
        // The latest heart rate, at 18:10, is 90.
        assertEquals("90", text(app, R.id.tv_selectValue));
        // the modes under the chart: Resting gives the day's resting rate as the value shown
        HealthRadioGroup modes = app.view(R.id.healthRadioGroup);
        // The Resting mode's button is scrolled into view before it is read and clicked.
        RadioButton resting = AppDriver.scrolledTo((RadioButton) modes.getChildAt(1));
        assertEquals("Resting\n62\nbpm", resting.getText().toString());
        resting.performClick();
        app.settle(300);
        assertEquals("62", ((TextView) AppDriver.seen(app.view(R.id.tv_selectValue))).getText().toString());
        modes.getChildAt(0).performClick(); // back to Range
        period(app, 1);
        // The week range runs from the lowest to the highest rate, 70 and 90.
        assertEquals("70 - 90", text(app, R.id.tv_selectValue));
        // another day of that month at 120: Year gives the month one bar from its lowest to its highest
        DevHealthInfoDb other = new DevHealthInfoDb();
        Calendar c = Calendar.getInstance();
        c.setTime(at(8));
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        other.setTimestamp(c.getTime());
        other.setHR(120);
        other.setUserID(user());
        other.setDeviceID(DEVICE);
        // The added row sets only the heart rate, and Year then spans 70 up to this 120.
        assertTrue(CemHealthDB.getInstance().install(other));
        period(app, 3);
        assertEquals("70 - 120", text(app, R.id.tv_selectValue));
    }

    @Test
    public void bloodOxygenHighestLowestAndPrompt() {
        AppDriver app = signedIn("13900000806");
        storeHealth();
        openCard(app, BloodOxygenChartActivity.class, at(12));
        // 97 and 95 are the two SpO2 values stored.
        assertEquals("Highest Blood oxygen: 97%", text(app, R.id.step_show_text1));
        assertEquals("Lowest Blood oxygen: 95%", text(app, R.id.step_show_text2));
        assertEquals("Blood oxygen is normal", text(app, R.id.step_show_text3));
    }

    @Test
    public void stressAverageRangeAndShares() {
        AppDriver app = signedIn("13900000807");
        storeHealth();
        openCard(app, PressureChartAcitiviy.class, at(12));
        // (30 + 50) / 2 = 40.
        assertEquals("Stress average 40, Normal", text(app, R.id.dataCount));
        assertEquals("Range 30 - 50", text(app, R.id.dataAvg));
        // Both readings, 30 and 50, lie in the 30–59 band, so it takes 100%.
        assertTrue(legend(app).toString(), legend(app).contains("Normal 30-59  100%"));
        // The test button is scrolled into view and must carry the pressure test label.
        assertEquals(app.current().getString(R.string.pressureTest), ((TextView) AppDriver.scrolledTo(app.view(R.id.drink_test))).getText().toString());
    }

    /** Today's watch readings, synced when it is paired and sent up, then downloaded as the service starts: stress average and temperature shares, each reading once. */
    @Test
    public void stressAndTemperatureAfterHistoryDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS);
        // The watch holds two health and three temperature readings, all a few seconds old, before
        // anything connects to it.
        Watch watch = Watch.install();
        long now = System.currentTimeMillis() / 1000;
        watch.health.add(new Watch.Health(now - 3, 100, 70, 97, 40));
        watch.health.add(new Watch.Health(now - 2, 100, 90, 95, 80));
        watch.temps.add(new Watch.Temp(now - 3, 3650, 70, 0));
        watch.temps.add(new Watch.Temp(now - 2, 3680, 70, 0));
        watch.temps.add(new Watch.Temp(now - 1, 3780, 70, 0));
        AppDriver app = signedIn("13900000812");
        // The service is created but not started until its history download is wanted.
        ServiceController<HealthService> service = Robolectric.buildService(HealthService.class).create(); // as the main screen starts it
        // The connect screen with the watch's MAC and name pairs the watch, and the SDK then syncs
        // it.
        app.open(new Intent(RuntimeEnvironment.getApplication(), ConnectDeviceActivity.class).putExtra("deviceMac", Watch.MAC).putExtra("deviceName", Watch.NAME));
        // Waits up to 10 s for the sync to begin, then up to 60 s for it to end. If it never
        // begins, the second loop ends at once.
        for (int i = 0; i < 100 && !ZensaTixBleSDK.getInstance().isSyncing(); i++) app.settle(100);
        for (int i = 0; i < 600 && ZensaTixBleSDK.getInstance().isSyncing(); i++) app.settle(100);
        app.settle(3000); // the app sends what it synced
        // Starting the service makes it download the user's history.
        service.startCommand(0, 2);
        app.settle(3000); // and downloads its history
        // Today, since the watch readings are only seconds old.
        openCard(app, PressureChartAcitiviy.class, new Date());
        assertEquals("Stress average 60, Normal", text(app, R.id.dataCount)); // (40 + 80) / 2
        openCard(app, TempChartAcitvity.class, new Date());
        // two of the three readings normal, one high
        assertTrue(legend(app).toString(), legend(app).containsAll(List.of("Normal 35.0 - 37.2  67%", "High 37.3 - 42.0  33%")));
    }

    /**
     * A day the user's watch sent up from another phone, fetched from the server as the service starts: two readings while
     * running and one while walking, 0.5 km each.
     */
    @Test
    public void distanceSportSharesOfADayFetchedFromTheServer() throws Exception {
        AppDriver app = signedIn("13900000813");
        // Registers the device as another phone would, and reads the iot id of the new device from
        // the reply.
        String iot = new OtherSide().post("/v1/devices/add", "{\"sn\":\"RW13900000813\",\"mac\":\"AA:BB:CC:DD:EE:13\"}")
                .getAsJsonObject().get("deviceIotId").getAsString();
        for (int i = 0; i < 3; i++) {
            // Readings at 08:10, 09:10 and 10:10 yesterday, each stored twice as JSON with the
            // device and time: once with distance 0.5 and once with a sport type, 1 for the first
            // two and 2 for the last.
            long t = at(8 + i).getTime();
            String sent = "{\"device_id\":\"" + iot + "\",\"timestamp\":" + t;
            Store.get().addReading(iot, "DISTANCE", t, JsonParser.parseString(sent + ",\"distance\":0.5}").getAsJsonObject());
            Store.get().addReading(iot, "TYPE", t, JsonParser.parseString(sent + ",\"sportType\":" + (i < 2 ? 1 : 2) + "}").getAsJsonObject());
        }
        // Created and started in one chain, so the download runs with no screen open.
        Robolectric.buildService(HealthService.class).create().startCommand(0, 2);
        app.settle(3000); // the service downloads the history
        openCard(app, DistancesChartActivity.class, at(12));
        // 3 × 0.5 km = 1.50 km.
        assertEquals("Total Distance: 1.50 km", ((TextView) AppDriver.seen(app.view(R.id.dataCount))).getText().toString());
        // 2 of 3 readings = 67% and 1 of 3 = 33%. Each row must exist and scroll into view.
        for (String row : List.of("Running  67%", "Walking  33%")) {
            View shown = AppDriver.withText(app.view(R.id.stateDataShow), row);
            assertNotNull(legend(app).toString(), shown);
            AppDriver.scrolledTo(shown);
        }
    }

    @Test
    public void ambientAlcoholRangeAndShares() {
        AppDriver app = signedIn("13900000808");
        List<DevEnvironmentalAlcoholDb> list = new ArrayList<>();
        double[] values = {0.2, 0.5};
        for (int i = 0; i < values.length; i++) {
            DevEnvironmentalAlcoholDb db = new DevEnvironmentalAlcoholDb();
            db.setTime(at(10 + i));
            db.setAlcoholValue(values[i]);
            db.setUserID(user());
            db.setDeviceID(DEVICE);
            list.add(db);
        }
        assertTrue(CemHealthDB.getInstance().installlEnvironmentalAlcoholInfo(list));
        openCard(app, DrinkEnvironmentalChartActivity.class, at(12));
        // The range runs from the lowest value, 0.2, to the highest, 0.5.
        assertEquals("0.20 - 0.50", text(app, R.id.dataAvg));
        // The latest reading, at 11:10, is 0.5.
        assertEquals("0.50", text(app, R.id.tv_selectValue));
        // Both values lie below 5.00, so that band takes 100%.
        assertTrue(legend(app).toString(), legend(app).contains("<5.00  100%"));
    }

    /** With mg/L chosen on the tester's settings, the shares' bounds are in mg/L: 5 mg/100ml is 0.023 mg/L. */
    @Test
    public void ambientAlcoholSharesInTheChosenUnit() {
        AppDriver app = signedIn("13900000814");
        // Tapping the unit row opens a popup with a picker.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniAlcoholSettingActivity.class)).click(R.id.cl_alcohol_unit);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((OptionsPickerView<?>) pop.getContentView().findViewById(R.id.options_picker_view)).setOpt1SelectedPosition(1);
        // OK confirms picker position 1, mg/L.
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        DevEnvironmentalAlcoholDb db = new DevEnvironmentalAlcoholDb();
        db.setTime(at(10));
        db.setAlcoholValue(0.5);
        db.setUserID(user());
        db.setDeviceID(DEVICE);
        assertTrue(CemHealthDB.getInstance().installlEnvironmentalAlcoholInfo(List.of(db)));
        openCard(app, DrinkEnvironmentalChartActivity.class, at(12));
        // The single reading of 0.5 falls below the converted bound, so that band takes all of it.
        assertTrue(legend(app).toString(), legend(app).contains("<0.023  100%"));
    }

    @Test
    public void sleepStagesTotalsSharesThenWeekAverage() {
        AppDriver app = signedIn("13900000809");
        List<DevSleepInfoDb> list = new ArrayList<>();
        // Each row is {hour, sleep type, minutes}: 90 minutes from 01:10 and 120 minutes from
        // 03:10, 210 minutes in all, which is 3h 30min.
        int[][] stages = {{1, 7, 90}, {3, 6, 120}};
        for (int[] s : stages) {
            DevSleepInfoDb db = new DevSleepInfoDb();
            db.setStartTime(at(s[0]));
            db.setSleepType(s[1]);
            db.setOffsetTime(s[2]);
            db.setUserID(user());
            db.setDeviceID(DEVICE);
            list.add(db);
        }
        assertTrue(CemHealthDB.getInstance().installSleepInfo(list));
        openCard(app, SleepChartAcitvity.class, at(12));
        assertEquals("Slept 3h 30min", text(app, R.id.sleep_item_title));
        // 90 / 210 = 42.9%, shown as 43%.
        assertTrue(legend(app).toString(), legend(app).contains("Deep sleep  43%"));
        // 120 / 210 = 57.1%, shown as 57%.
        assertTrue(legend(app).toString(), legend(app).contains("Light sleep  57%"));
        List<String> rows = new ArrayList<>();
        collect(laidOut(app), rows);
        // The laid-out page shows the share with a single space, unlike the legend's two.
        assertTrue(rows.toString(), rows.contains("Deep sleep 43%"));
        period(app, 1);
        // The week averages over its one night, so the average equals that night.
        assertEquals("Slept 3h 30min on average", text(app, R.id.sleep_item_title));
        // the day's records: each row names its stage after the time
        View light = AppDriver.withText(dayRecords(app, "3 h 30 min"), "2 h 0 min (Light sleep)");
        // The detail row for the 120-minute stage must exist and be visible.
        assertNotNull("no light sleep row", light);
        AppDriver.seen(light);
    }

    @Test
    public void temperatureRangeHighReadingAndShares() {
        AppDriver app = signedIn("13900000810");
        List<DevTempInfoDb> list = new ArrayList<>();
        double[] temps = {36.5, 37.8};
        for (int i = 0; i < temps.length; i++) {
            DevTempInfoDb db = new DevTempInfoDb();
            db.setTime(at(9 + i));
            db.setTemp(temps[i]);
            db.setUserID(user());
            db.setDeviceID(DEVICE);
            list.add(db);
        }
        assertTrue(CemHealthDB.getInstance().installTempInfo(list));
        openCard(app, TempChartAcitvity.class, at(12));
        // The lowest and highest of 36.5 and 37.8.
        assertEquals("36.5 - 37.8", text(app, R.id.dataAvg));
        assertEquals("37.8", text(app, R.id.tv_selectValue));
        // The selected reading, 37.8, is rated High.
        assertEquals("High", text(app, R.id.tv_State));
        // One of the two readings is high: 50%.
        assertTrue(legend(app).toString(), legend(app).contains("High 37.3 - 42.0  50%"));
        // the bars stand on the x axis, their part below the axis minimum not drawn over its labels
        BaseHealthChartView chart = (BaseHealthChartView) ((LinearLayout) app.view(R.id.chart_viewLayout)).getChildAt(0);
        // The visible bars must end at the bottom of the content area, within half a pixel.
        assertEquals(chart.getViewPortHandler().contentBottom(), barsBottom(chart), 0.5f);
    }

    @Test
    public void recordsFromTheChartMenuListTheDayAndOpenItsReadings() {
        AppDriver app = signedIn("13900000811");
        storeHealth();
        openCard(app, DataLineChartActivity.class, at(12));
        List<String> all = new ArrayList<>();
        collect(dayRecords(app, "2,000 steps"), all);
        // The day's summary row reads "2,000 steps", and its detail lists the 08:10 reading with
        // grouping.
        assertTrue(all.toString(), all.contains("1,200 steps"));
    }
}
