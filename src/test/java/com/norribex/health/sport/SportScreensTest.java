/*
 * Drives the Sport screens under Robolectric through AppDriver: each test signs in its own user,
 * opens one screen by intent or writes workouts straight into the database, then acts on views and
 * checks both the stored rows and what the screen shows. Three helpers serve the tests: texts
 * gathers all TextView text under a view, laidOut forces measure and layout on the current window
 * so list rows and pager pages exist before they are searched, and field reads a private field by
 * reflection to reach the popups the screens keep. Between an action and its check the tests call
 * app.settle so work posted to the main looper has run.
 */
package com.norribex.health.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.AppStart;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.activity.SportDetailActivity;
import com.norribex.health.activity.SportHistoryActivity;
import com.norribex.health.activity.SportAuthorityActivity;
import com.norribex.health.activity.SportHeartAlarmActivity;
import com.norribex.health.activity.SportSetActivity;
import com.norribex.health.activity.StartRunActivity;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.unit.Health2BbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.userdb.UserSportHeartRateSet;
import com.velvonex.SportMap;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The workout screens as the Sport tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {

    /**
     * Depth-first walk that appends each TextView's text, a view before its children, into out and
     * returns that same list so a call can start from an empty list and pass the result straight
     * on; a view that is neither TextView nor ViewGroup adds nothing.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Measures and lays out the current activity's decor view at exactly 1080 by 2280 pixels,
     * twice, with a settle after each pass, so views created during the first layout (such as a
     * pager's later pages) are measured and placed in the second before the caller searches them.
     */
    private static View laidOut(AppDriver app) {
        View root = app.current().getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2280);
            app.settle(0);
        }
        return root;
    }

    /**
     * getDeclaredField sees only fields declared on the owner's own class, not inherited ones, and
     * throws NoSuchFieldException when the name is absent, so a renamed field on a screen fails
     * the test here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Typing 5 as the target time must keep the edit popup open with nothing saved for this user
     * and sport type; typing 30 in the same popup must store a target of exactly 30.
     */
    @Test
    public void timeGoalOutOfRangeIsRefusedInRangeIsSaved() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900000901");
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportSetActivity.class).putExtra("sportType", SportTypeEnum.RunOutside));
        SportSetActivity screen = app.current(SportSetActivity.class);
        app.click(R.id.targetView);
        // the user picks "time" with its own value in the target list
        screen.okClick(app.view(R.id.targetView), 2, 0);
        app.settle(100);
        // editPop is private to the screen, so it is reached by reflection.
        PopupWindow edit = (PopupWindow) field(screen, "editPop");
        assertTrue(edit.isShowing());
        View pop = edit.getContentView();
        ((TextView) pop.findViewById(R.id.edit_content)).setText("5");
        pop.findViewById(R.id.btn_ok).performClick();
        app.settle(100);
        // The popup still showing and the missing target row together show the 5 was refused, not
        // just not yet written.
        assertTrue(edit.isShowing());
        assertNull(DaoHelp.getInstance().getSportTargetDb(HealthNetConfig.getInstance().getUserID(), SportTypeEnum.RunOutside.getType()));

        ((TextView) pop.findViewById(R.id.edit_content)).setText("30");
        pop.findViewById(R.id.btn_ok).performClick();
        app.settle(300);
        // A delta of 0 demands the typed 30 exactly, read back as a float.
        assertEquals(30f, DaoHelp.getInstance().getSportTargetDb(HealthNetConfig.getInstance().getUserID(), SportTypeEnum.RunOutside.getType()).getTargetValue(), 0f);
    }

    /**
     * Stores a finished run with its route, then follows it from the history list into the detail
     * page and checks its distance, the map buttons and the heart-rate zone legend.
     */
    @Test
    public void savedWorkoutShowsInHistoryAndDetail() {
        AppDriver app = AppDriver.start().signIn("13900000902");
        SportTotalInfoDb run = new SportTotalInfoDb();
        run.setTimestamp(new Date(System.currentTimeMillis() - 3600000L));
        run.setSource(1);
        run.setType(0);
        run.setUserID(HealthNetConfig.getInstance().getUserID());
        // 2350 is shown as 2.35 on both the history row and the detail page, so the stored
        // distance is divided by 1000 for display.
        run.setDistance(2350);
        run.setDuration(4500);
        run.setCalories(150);
        // seconds in three heart-rate zones
        run.setLimitValue(600);
        run.setAnaerobic(3720);
        run.setFatBurning(180);
        // install must report success; the fixes below are tied to this workout through
        // run.getId().
        assertTrue(Health2BbTools.install(run));
        // Three points each 0.001 degrees north and east of the last, giving the track page a
        // route to draw.
        double[][] fixes = {{31.2300, 121.4700}, {31.2310, 121.4710}, {31.2320, 121.4720}};
        for (double[] f : fixes) {
            Health2BbTools.install(new GaoDeGpsLocation(f[0], f[1]), run.getId());
        }
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportHistoryActivity.class));
        // laidOut runs first so the history list has created its row before tv_value is looked up.
        TextView row = AppDriver.seen((TextView) laidOut(app).findViewById(R.id.tv_value));
        assertEquals("2.35", row.getText().toString());
        View clickable = row;
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        clickable.performClick();
        app.settle(500);
        app.current(SportDetailActivity.class);
        // The whole detail page's text is gathered after layout, so 2.35 may sit on any of its
        // views.
        List<String> detail = texts(laidOut(app), new ArrayList<>());
        assertTrue(detail.toString(), detail.contains("2.35"));
        // the track page's map buttons, each word on its button
        View center = AppDriver.seen(app.view(R.id.iv_sport_map_location));
        // The whole-track label must sit in the same parent as the centring button and be visible
        // there.
        AppDriver.seen(AppDriver.withText((View) center.getParent(), app.current().getString(R.string.sport_map_whole_track)));
        // the Details tab tapped
        ((com.google.android.material.tabs.TabLayout) app.view(R.id.tab_layout)).getTabAt(1).view.performClick();
        app.settle(500);
        // the zone legend: each zone under its own name, its seconds as hours and minutes
        View legend = AppDriver.scrolledTo(app.view(R.id.iv_heart_circle_chart_placeholder));
        List<String> zones = texts(legend, new ArrayList<>());
        // containsAll compares whole strings, so the two spaces between name and time and the
        // hour-minute format must match exactly.
        assertTrue(zones.toString(), zones.containsAll(List.of("Limit  0h10m", "Anaerobic  1h2m", "Fat burning  0h3m")));
        AppDriver.seen(AppDriver.withText(legend, "Anaerobic  1h2m"));
        // the stride figures at the page's end, under their words
        AppDriver.scrolledTo(app.view(R.id.tv_max_step_chart));
        AppDriver.seen(app.view(R.id.tv_max_step_chart_label));
    }

    /**
     * Two runs are stored for the user, a 2350 m one and a later 50 m one, and the Sport tab must
     * show 2.35, the first run, not the short one.
     */
    @Test
    public void sportTabShowsTheLastWorkoutLeftAfterAShortOneIsDropped() {
        AppDriver app = AppDriver.start().signIn("13900000909");
        AppStart.completeProfile(app);
        app.reach(MainActivity.class);
        // a 2.35 km run, then a run stopped after 50 m
        int[] distances = {2350, 50};
        for (int i = 0; i < 2; i++) {
            SportTotalInfoDb run = new SportTotalInfoDb();
            // Timestamps are two hours and one hour ago, so the 50 m run is the later one.
            run.setTimestamp(new Date(System.currentTimeMillis() - 3600000L * (2 - i)));
            run.setSource(1);
            run.setType(0);
            run.setUserID(HealthNetConfig.getInstance().getUserID());
            run.setDistance(distances[i]);
            run.setDuration(900);
            assertTrue(Health2BbTools.install(run));
        }
        app.click(R.id.navigation_sport);
        // Polls up to 50 times at 100 ms, five seconds in all, ending as soon as noDataLayout
        // stops being visible.
        for (int i = 0; i < 50 && app.view(R.id.noDataLayout).getVisibility() == View.VISIBLE; i++) app.settle(100);
        assertEquals("2.35", AppDriver.seen((TextView) app.view(R.id.sport_value)).getText().toString());
    }

    /**
     * With no location fix given, holding stop must show hintPop with the short-distance text, and
     * its OK button must close the run screen.
     */
    @Test
    public void workoutStoppedBeforeAnyDistanceOffersDeletion() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900000903");
        app.open(new Intent(RuntimeEnvironment.getApplication(), StartRunActivity.class).putExtra("selectSportType", 0));
        StartRunActivity run = app.current(StartRunActivity.class);
        // Four seconds let the screen start its workout before the stop, still with no distance
        // recorded.
        app.settle(4000);
        // the stop button held down, before the watch reported any distance
        run.onFinish();
        app.settle(100);
        PopupWindow hint = (PopupWindow) field(run, "hintPop");
        assertTrue(hint.isShowing());
        View pop = hint.getContentView();
        assertEquals(run.getString(R.string.shortDistanceSport), ((TextView) pop.findViewById(R.id.tv_content)).getText().toString());
        pop.findViewById(R.id.btn_ok).performClick();
        app.settle(300);
        assertTrue(run.isFinishing());
    }

    /**
     * Picking 200 as maximum heart rate gives warm-up from 100 (half of 200) and limit from 180,
     * with the warm-up row reading 100 - 119 bpm; after Reset the maximum is 190 and warm-up
     * starts at 95, half of 190, read as 95 - 113 bpm.
     */
    @Test
    public void newMaximumHeartRateRescalesTheZonesAndIsUploaded() {
        AppDriver app = AppDriver.start().signIn("13900000904");
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportSetActivity.class).putExtra("sportType", SportTypeEnum.RunOutside));
        // The heart-rate settings open from the sport settings, and their Reset is tapped first so
        // the test starts from the default zones.
        app.click(R.id.sport_Heart_layout).click(R.id.iv_refresh);
        SportHeartAlarmActivity screen = app.current(SportHeartAlarmActivity.class);
        app.click(R.id.max_heartLayout);
        // the user picks 200 in the value picker
        screen.valueSelect(app.view(R.id.max_heartLayout), 200, "bpm");
        app.settle(1000);
        UserSportHeartRateSet set = DaoHelp.getInstance().getSportHeartRate(HealthNetConfig.getInstance().getUserID());
        assertEquals(200, set.getHrMaxValue());
        assertEquals(100, set.getWarmUpValue());
        assertEquals(180, set.getLimitValue());
        // After the settle the new zones must also be marked as uploaded.
        assertTrue(set.getIsUpload());
        // the zone rows rescaled, each with its word and dot: the last one, Warm-up
        ViewGroup warmUp = (ViewGroup) AppDriver.seen(AppDriver.withText(app.view(R.id.item_group), "100 - 119 bpm")).getParent();
        assertEquals("Warm-up", AppDriver.seen((TextView) warmUp.findViewById(R.id.tv_title)).getText().toString());
        AppDriver.seen(warmUp.findViewById(R.id.iv_circle));
        // the picker closed, Reset under the alarm switch tapped on its word: the zones are back at their defaults
        app.click(R.id.btn_cancel);
        ImageView reset = AppDriver.seen(app.view(R.id.iv_refresh));
        assertEquals("Reset", reset.getContentDescription().toString());
        View word = AppDriver.seen(AppDriver.withText((View) reset.getParent(), "Reset"));
        // The touch lands at the centre of the word Reset, not on the icon, and goes to the icon's
        // parent as a down then an up 50 ms later, so the parent's own touch handling decides
        // which child gets the tap.
        float x = word.getLeft() + word.getWidth() / 2f, y = word.getTop() + word.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        ((View) reset.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) reset.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle(1000);
        set = DaoHelp.getInstance().getSportHeartRate(HealthNetConfig.getInstance().getUserID());
        assertEquals(190, set.getHrMaxValue());
        assertEquals(95, set.getWarmUpValue());
        AppDriver.seen(AppDriver.withText(app.view(R.id.item_group), "95 - 113 bpm"));
    }

    @Test
    public void backgroundRunGuideAsksForTheBatteryExemption() {
        AppDriver app = AppDriver.start().signIn("13900000905");
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportSetActivity.class).putExtra("sportType", SportTypeEnum.RunOutside));
        app.click(R.id.sport_permission_layout);
        SportAuthorityActivity screen = app.current(SportAuthorityActivity.class);
        screen.findViewById(R.id.btnRequireIgnoreBatteryOpt).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
    }

    @Test
    public void outdoorRunFollowsTheLocationFixes() {
        AppDriver app = AppDriver.start().signIn("13900000906");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.open(new Intent(RuntimeEnvironment.getApplication(), StartRunActivity.class).putExtra("selectSportType", 0));
        SportMap map = app.view(R.id.sport_map_view);
        // The settle lets the screen start listening for locations before the first fix arrives.
        app.settle(2000);
        double[][] fixes = {{31.2300, 121.4700}, {31.2310, 121.4710}, {31.2320, 121.4720}};
        for (double[] f : fixes) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(f[0]);
            fix.setLongitude(f[1]);
            fix.setAccuracy(5);
            fix.setSpeed(3f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            app.settle(2000);
        }
        GaoDeGpsLocation last = map.getLastLocation();
        assertNotNull(last);
        assertEquals(31.2320, last.getLatitude(), 1e-6);
        assertEquals(121.4720, last.getLongitude(), 1e-6);
        float[] leg = new float[1];
        Location.distanceBetween(fixes[0][0], fixes[0][1], fixes[2][0], fixes[2][1], leg);
        // The three points lie nearly on one line with equal steps, so the summed legs match the
        // first-to-last distance within 1 percent.
        assertEquals(leg[0], last.getDistanceCount(), leg[0] * 0.01f);
    }

    @Test
    public void detailOfAWorkoutNotStoredClosesAgain() {
        AppDriver app = AppDriver.start().signIn("13900000919");
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportDetailActivity.class)
                .putExtra("userId", HealthNetConfig.getInstance().getUserID()).putExtra("date", new Date()).putExtra("title", "Outdoor run"));
        assertTrue(!(app.current() instanceof SportDetailActivity));
    }
}
