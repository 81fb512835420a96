package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkChartActivity;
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
    private static final long HOUR = 3600_000L;

    /** Opens the chart as the home drink card does, at the time of the last reading. */
    private static DrinkChartActivity openChart(AppDriver app, long readingTime) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkChartActivity.class).putExtra("initTime", readingTime));
        return app.current(DrinkChartActivity.class);
    }

    private static void storeReading(float alcohol, long time) {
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
        assertEquals(3 * HOUR, record.getPeriod(), 60_000);
        View floatView = chart.findViewById(R.id.drink_float_view);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        assertEquals("2.0" + chart.getString(R.string.hour), AppDriver.scrolledTo((TextView) floatView.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void soberReadingLeavesNoCountdown() {
        AppDriver app = Drinker.signIn("13900001412");
        long taken = System.currentTimeMillis() - 4 * HOUR;
        storeReading(45f, taken);
        DrinkChartActivity chart = openChart(app, taken);
        assertEquals(View.GONE, chart.findViewById(R.id.drink_float_view).getVisibility());
        assertNull(DaoHelp.getInstance().getDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID()));
    }
}
