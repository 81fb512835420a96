/*
 * Builds the drinking impact report from heart-rate, SpO2 and alcohol readings stored through
 * Health2BbTools. ReportActivity is then reached the way a user reaches it: launcher, home drink
 * card, chart, report entry. at() places each reading on a whole hour of a past day, so the first
 * drink at 20:00 yesterday splits that day into before and after. The tests check the heart-rate
 * ranges and their comparison table, check that oxygen readings from before the drink are left
 * out, and share the hangover detail as a picture through the MediaStore and a FileProvider URI.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkChartActivity;
import com.norribex.health.activity.HangoverDetailActivity;
import com.norribex.health.activity.ReportActivity;
import com.norribex.health.unit.Health2BbTools;
import com.norribex.health.unit.HangoverTools;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevHealthInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.InfoSportType;
import com.velvonex.cemhealthble.type.SleepType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.userdb.UserHangoverDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The drinking impact report from stored readings, and the hangover report shared as a picture. */
@RunWith(RobolectricTestRunner.class)
public class DrinkReportTest {

    /** A time on the day the given number of days back. */
    private static Date at(int daysBack, int hour) {
        // Starts from now in the default time zone, so the days counted back are calendar days.
        Calendar c = Calendar.getInstance();
        // Going back across the start of a month rolls over into the previous month.
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, hour);
        // Minutes, seconds and milliseconds are zeroed, so each reading falls exactly on the hour.
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Makes a health reading that carries only a time and a dynamic heart rate. Sleep None, the
     * first sport type and an empty MAC fill its other fields.
     */
    private static DevHealthInfo heart(Date time, int hr) {
        DevHealthInfo info = new DevHealthInfo();
        info.setTimestamp(time);
        info.setDynamicHR(hr);
        info.setSleep(SleepType.None);
        info.setSporttype(InfoSportType.values()[0]);
        info.setMac("");
        return info;
    }

    /** From the launcher: the home drink card opens the chart on the last drinking day, and its report entry. */
    private static ReportActivity openReport(AppDriver app) {
        // Four seconds after the launch give the app time to reach MainActivity.
        app.launch().settle(4000);
        MainActivity main = app.reach(MainActivity.class);
        app.settle(1000);
        // The drink card is MainActivity's private drinkView field, read by reflection.
        AppDriver.tap(AppDriver.seen((View) ReflectionHelpers.getField(main, "drinkView")));
        app.reach(DrinkChartActivity.class);
        // The report entry lies below the fold of the chart, so it is scrolled into view before
        // the click.
        AppDriver.scrolledTo(app.view(R.id.reportView));
        app.click(R.id.reportView);
        return app.reach(ReportActivity.class);
    }

    @Test
    public void heartRangesBeforeAndAfterTheFirstDrink() {
        AppDriver app = Drinker.signIn("13900001481");
        List<DevHealthInfo> heart = new ArrayList<>();
        // Two days back the readings are 60 and 80, on a day without drinks.
        heart.add(heart(at(2, 10), 60));
        heart.add(heart(at(2, 11), 80));
        // Yesterday at 8:00 comes before the drink at 20:00, so this reading is left out of the
        // after-drink range.
        heart.add(heart(at(1, 8), 66));
        heart.add(heart(at(1, 21), 80));
        heart.add(heart(at(1, 22), 110));
        Health2BbTools.install(heart);
        // A single drink, 40 mg/100ml at 20:00 yesterday, makes that day a drinking day.
        Health2BbTools.install(new DevAlcoholInfo(40f, "", 0, 0, AlcoholTestType.Daily.ordinal(), 0, at(1, 20), 0));
        ReportActivity report = openReport(app);
        // a day without drinks before it; on the drinking day only the readings after the first drink
        assertEquals("60-80", AppDriver.seen((TextView) app.view(R.id.tv_heart_nodrink_value)).getText().toString());
        // After the drink, 80 and 110 give 80-110; the 66 at 8:00 is left out.
        assertEquals("80-110", AppDriver.scrolledTo((TextView) app.view(R.id.tv_heart_haveDrink_value)).getText().toString());
        // the table compares shares of the readings: before half 50-69 and half 70-89, after half 70-89 and half over 100
        int[] ranges = {R.string.greater50, R.string.greater70, R.string.greater100};
        // The expected comparison for each range: 50-69 falls from half of the readings to none
        // (down 50), 70-89 stays at half (the plain conclusion), and over 100 rises from none to
        // half (up 50).
        String[] compared = {report.getString(R.string.conclusionDown, 50), report.getString(R.string.conclusion), report.getString(R.string.conclusionUp, 50)};
        RecyclerView table = report.findViewById(R.id.heart_recycler);
        // the user scrolls the report down to the table
        ((ScrollView) table.getParent().getParent()).scrollTo(0, table.getTop());
        app.settle(100);
        for (int i = 0; i < ranges.length; i++) {
            // Each row is found by its range label, and its right column holds the comparison.
            View row = (View) AppDriver.withText(table, report.getString(ranges[i])).getParent();
            assertEquals(compared[i], ((TextView) AppDriver.seen(row.findViewById(R.id.tv_right))).getText().toString());
        }
    }

    @Test
    public void oxygenAfterDrinkingLeavesOutReadingsBeforeTheFirstDrink() {
        AppDriver app = Drinker.signIn("13900001483");
        List<DevHealthInfo> readings = new ArrayList<>();
        // Each row gives days back, hour and SpO2 %.
        int[][] spo = {{2, 10, 97}, {1, 8, 85}, {1, 21, 94}, {1, 22, 96}};
        for (int[] r : spo) {
            // The heart rate is 70 on every reading, so only SpO2 varies.
            DevHealthInfo info = heart(at(r[0], r[1]), 70);
            info.setSpo(r[2]);
            readings.add(info);
        }
        Health2BbTools.install(readings);
        Health2BbTools.install(new DevAlcoholInfo(40f, "", 0, 0, AlcoholTestType.Daily.ordinal(), 0, at(1, 20), 0));
        ReportActivity report = openReport(app);
        // the 85% at 8:00 came before the first drink at 20:00
        assertEquals("94%-96%", AppDriver.scrolledTo((TextView) app.view(R.id.tv_oxygen_haveDrink_value)).getText().toString());
        // These values must produce the bloodOxygenHint0 state.
        assertEquals(report.getString(R.string.bloodOxygenHint0), ((TextView) app.view(R.id.drinkSpoState)).getText().toString());
    }

    @Test
    public void hangoverReportIsSharedAsAPicture() throws Exception {
        AppDriver app = Drinker.signIn("13900001482");
        // A session with one point, 45 mg/100ml an hour ago, is saved with status 1, so the detail
        // screen has a report to show.
        UserHangoverDb session = HangoverTools.startHangoverTest();
        session.setBrand("Erguotou");
        HangoverTools.addPoint(session, new DevAlcoholInfo(45f, "", 0, 0, AlcoholTestType.Standard.ordinal(), 0, new Date(System.currentTimeMillis() - 3600_000L), 0));
        session.setStatus(1);
        DaoHelp.getInstance().updateHangoverDb(session);
        // The detail screen looks the session up by the id passed under DBIDKey.
        app.open(new Intent(RuntimeEnvironment.getApplication(), HangoverDetailActivity.class).putExtra(HangoverDetailActivity.DBIDKey, session.getId())).settle(1000);
        Activity detail = app.current(HangoverDetailActivity.class);
        // the system gallery (MediaStore) the picture is saved into on Android 10+: it keeps what the app writes
        Uri gallery = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        shadowOf(detail.getContentResolver()).registerOutputStream(gallery, kept);
        // Each read returns a new stream over the bytes written so far, so the copy made after
        // saving sees the whole picture.
        shadowOf(detail.getContentResolver()).registerInputStreamSupplier(gallery, () -> new ByteArrayInputStream(kept.toByteArray()));
        // The right image in the action bar starts the share.
        app.view(R.id.actionBar_rightImage).performClick();
        // the picture is made on a worker thread, then the share sheet is asked for
        Intent chooser = null;
        // Polls for up to 100 × 50 ms = 5 s, idling the main looper each time so that work posted
        // from the worker thread runs.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(detail).peekNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is served by the app's FileProvider, not by the gallery.
        assertEquals(detail.getPackageName() + ".fileprovider", picture.getAuthority());
        // the picture, read back from the gallery into the app's cache, is the file shared
        File shared = new File(detail.getCacheDir(), picture.getLastPathSegment());
        assertTrue(kept.size() > 0);
        // The cached file has the same length as what was written to the gallery, so it holds the
        // whole picture.
        assertEquals(kept.size(), shared.length());
    }
}
