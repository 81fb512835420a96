package com.norribex.health.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DataLineChartActivity;
import com.norribex.health.view.MyRadioGroup;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The chart screens as the home cards open them, over readings the sync stored in the DB. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

    /** Yesterday at the given hour. */
    private static Date at(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 10);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Stores watch readings as the sync does: {hour, steps, distance, calories, hr, spo, pressure}. */
    private static void store(int[]... rows) {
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
            db.setUserID(HealthNetConfig.getInstance().getUserID());
            db.setDeviceID("AA:BB:CC:DD:EE:01");
            list.add(db);
        }
        assertTrue(CemHealthDB.getInstance().install(list));
    }

    private static AppDriver openChart(AppDriver app, Class<?> screen) {
        return app.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("initTime", at(12).getTime()));
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Switches the period tabs as a user taps them (0 day, 1 week). */
    private static void period(AppDriver app, int tab) {
        MyRadioGroup group = app.view(R.id.mytab_view);
        group.check(group.getChildAt(tab).getId());
        app.settle(300);
    }

    @Test
    public void stepsDayTotalsThenWeekRegroups() {
        AppDriver app = AppDriver.start().signIn("13900000801");
        store(new int[]{8, 1200, 900, 50, 0, 0, 0}, new int[]{18, 800, 600, 30, 0, 0, 0});
        openChart(app, DataLineChartActivity.class);
        assertEquals("Total Steps: 2000 steps", text(app, R.id.step_show_text1));
        period(app, 1);
        assertEquals("Total Steps: 2000 steps", text(app, R.id.step_show_text1));
        assertTrue(text(app, R.id.step_show_text3), text(app, R.id.step_show_text3).contains("2000"));
    }
}
