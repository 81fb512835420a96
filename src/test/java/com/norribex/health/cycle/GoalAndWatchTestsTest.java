/*
 * Robolectric tests that drive the app through AppDriver, each signing in with its own phone
 * number so that users' data stay apart. The step-goal test runs withProfile, then connectWatch,
 * then opens the goals page, so the profile row exists and the watch is connected before the goal
 * changes. It then follows the new goal into three places: the local DB, the settings the watch
 * received, and the server's base info. The other tests check that an untouched goals page sets no
 * result, that a stress test shows the value the watch reports, and that the temperature self-test
 * counts down without a watch.
 */
package com.norribex.health.cycle;

import static com.norribex.health.cycle.CycleTestSupport.await;
import static com.norribex.health.cycle.CycleTestSupport.connectWatch;
import static com.norribex.health.cycle.CycleTestSupport.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.MineTargetActivity;
import com.norribex.health.activity.PressureTestActivity;
import com.norribex.health.activity.TempTestActivity;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class GoalAndWatchTestsTest {
    /**
     * JUnit applies this rule around every test in the class; what it checks is defined by
     * AppDriver.ownThreadsEnded.
     */
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /** Drags the slider's ring past its right end, as a finger would. */
    private static void dragToEnd(View slider) {
        // The slider is never laid out by a window here, so it is measured at exactly 1000 px wide
        // and at most 200 px high, then placed at the origin to give it real bounds.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        slider.layout(0, 0, slider.getMeasuredWidth(), slider.getMeasuredHeight());
        // Drawing once into an off-screen bitmap runs the view's drawing code, and the next line
        // relies on circleRect being set afterwards; Math.max(1, …) keeps the bitmap height valid,
        // since createBitmap rejects a zero size.
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), Math.max(1, slider.getHeight()), Bitmap.Config.ARGB_8888)));
        RectF ring = ReflectionHelpers.getField(slider, "circleRect");
        long t = SystemClock.uptimeMillis();
        // The finger goes down on the ring's centre so the slider takes the drag, moves 50 px past
        // the right edge (x = 1050 when the width is 1000) and lifts there; the test then expects
        // the maximum, 20000.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ring.centerX(), ring.centerY(), 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() + 50, ring.centerY(), 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() + 50, ring.centerY(), 0));
    }

    /**
     * Signed in, with the profile and unit setting stored as MineInfoActivity and the unit page store them (the Mine tab, which opens
     * the goals, is only reached after it).
     */
    private static AppDriver withProfile(String phone) {
        AppDriver app = AppDriver.start().signIn(phone);
        String user = HealthNetConfig.getInstance().getUserID();
        // The profile is written straight to the local DB for the signed-in user, in place of
        // filling in the profile screens.
        DaoHelp.getInstance().setUserInfo(new UserInfo(user, "Ann", 0, "1990-01-01", 165, 55, 8000, 0, null, false));
        // The write may land later, so await polls it: up to 50 rounds of 100 ms settling, about
        // five seconds, before asserting.
        await(app, () -> DaoHelp.getInstance().getUserInfo(user) != null);
        // The base-info row is read back after the profile exists, changed, and written again, so
        // the unit setting sits beside the stored profile.
        com.velvonex.userdb.UserBaseInfoDB base = DaoHelp.getInstance().getUserBaseInfo(user);
        base.setUnitType("1"); // metric, as the unit setting stores it
        DaoHelp.getInstance().updateUserBaseInfo(base);
        app.settle(200);
        return app;
    }

    @Test
    public void stepGoalSetOnTheSliderReachesTheWatchTheDbAndTheServer() throws Exception {
        AppDriver app = withProfile("13900001631");
        // The watch is connected before the goals page opens, so leaving the page can send the new
        // goal to it.
        Watch watch = connectWatch(app);
        app.open(new Intent(app.current(), MineTargetActivity.class));
        dragToEnd(app.view(R.id.sport_targetValueView));
        assertEquals("20000", ((TextView) app.view(R.id.tv_sport_value)).getText().toString());
        Activity target = app.current();
        // Going back is what makes the page store the goal and set its result.
        target.onBackPressed();
        app.settle(500);

        assertEquals(Activity.RESULT_OK, shadowOf(target).getResultCode());
        assertEquals(20000, DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID()).getGoalValue());
        await(app, () -> watch.settings.containsKey("03 03"));
        // 20000 is 0x4E20, sent as two big-endian bytes: 0x4E * 256 = 19968, plus 0x20 = 32, gives
        // 20000.
        assertArrayEquals(new byte[]{0x4E, 0x20}, watch.settings.get("03 03").get(1));
        // The upload runs in the background; any exception while polling, such as a request made
        // before the upload, counts as not yet done.
        await(app, () -> {
            try {
                return server("/v1/users/my/baseinfo").getAsJsonObject().get("sportsGoal").getAsInt() == 20000;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void leavingTheGoalsUntouchedSetsNoResult() {
        AppDriver app = withProfile("13900001632");
        app.open(new Intent(app.current(), MineTargetActivity.class));
        Activity target = app.current();
        View page = target.findViewById(R.id.baseContentView);
        // each goal reads its word, its value, then its own slider; the standard weight under the weight's slider
        AppDriver.inOrder(AppDriver.withText(page, target.getString(R.string.userTarget)), app.view(R.id.tv_sport_value), app.view(R.id.sport_targetValueView),
                AppDriver.withText(page, target.getString(R.string.userWeight)), app.view(R.id.tv_weight_value), app.view(R.id.weight_targetValueView), app.view(R.id.tv_weight_standard));
        // Nothing was dragged, so going back is expected to report RESULT_CANCELED, unlike the
        // RESULT_OK after a changed goal.
        target.onBackPressed();
        app.settle(300);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(target).getResultCode());
    }

    @Test
    public void stressTestOnTheWatchShowsItsValue() {
        AppDriver app = AppDriver.start().signIn("13900001633");
        Watch watch = connectWatch(app);
        // The value is set before the screen opens, so the watch answers the screen's measurement
        // with 42.
        watch.pressureValue = 42;
        app.open(new Intent(app.current(), PressureTestActivity.class));
        Activity test = app.current();
        // The screen sets RESULT_OK once it has a reading, so that is the signal to wait for; the
        // extra settle lets the views update.
        await(app, () -> shadowOf(test).getResultCode() == Activity.RESULT_OK);
        app.settle(300);
        assertEquals(42, (int) ReflectionHelpers.getField(test, "pressure"));
        assertEquals("42", ((TextView) AppDriver.seen(app.view(R.id.tv_value))).getText().toString());
        assertEquals(View.VISIBLE, app.view(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, app.view(R.id.tv_failed_hint).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.btn_again).getVisibility());
    }

    @Test
    public void temperatureSelfTestCountsDownThenShowsTheResult() {
        AppDriver app = AppDriver.start().signIn("13900001634");
        app.open(new Intent(app.current(), TempTestActivity.class));
        // This test connects no watch; tapping the button starts the countdown and hides the
        // button while it runs.
        app.click(R.id.btn_again);
        assertEquals(View.INVISIBLE, app.view(R.id.btn_again).getVisibility());
        // Six seconds of settling carries the clock past the countdown, after which the result
        // view shows and the button offers a new test.
        app.settle(6000);
        assertEquals(View.VISIBLE, app.view(R.id.circleResultView).getVisibility());
        assertEquals(app.current().getString(R.string.testAgain), ((TextView) app.view(R.id.btn_again)).getText().toString());
    }
}
