/*
 * Covers the driving-tips question list and the ambient alcohol monitor, which is fed by the
 * MiniTester through its connection shadow. The tips test seeds the Store catalog with questions
 * and reaches the list from the drink chart. The monitor tests set the tester's ambient value,
 * open MiniEnvAlcoholActivity, and check three things: what it shows, what it keeps for the
 * running minute when the user leaves, and that nothing is said when no tester is plugged in.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkChartActivity;
import com.norribex.health.activity.DrivingActivity;
import com.norribex.health.activity.MiniEnvAlcoholActivity;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

import standin.MiniTester;
import standin.Store;

/** Safe-driving tips and the ambient alcohol monitor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class, instrumentedPackages = "com.velvonex.cemhealthusb")
public class DrinkInfoScreensTest {

    /**
     * Builds one catalog question, with the answer made from the question text. defaultDisplay 1
     * lists the question and 0 hides it.
     */
    private static JsonObject question(String text, int defaultDisplay) {
        JsonObject q = new JsonObject();
        q.addProperty("question", text);
        q.addProperty("answerContent", "answer to " + text);
        q.addProperty("defaultDisplay", defaultDisplay);
        return q;
    }

    @Test
    public void drivingTipsListOnlyTheQuestionsShownByDefault() {
        JsonArray questions = new JsonArray();
        questions.add(question("How long after drinking may I drive?", 1));
        questions.add(question("Hidden question", 0));
        // The questions are seeded before sign-in, so they are in place when the driving screen
        // loads its list.
        Store.get().catalog.add("questions", questions);
        AppDriver app = Drinker.signIn("13900001451");
        // the safe-driving entry of the drink chart
        app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkChartActivity.class).putExtra("initTime", System.currentTimeMillis()));
        // The entry lies below the fold of the chart, so it is scrolled into view before the
        // click.
        AppDriver.scrolledTo(app.view(R.id.iv_safe_driving));
        app.click(R.id.iv_safe_driving).settle(1000).current(DrivingActivity.class);
        RecyclerView list = app.view(R.id.questionsRecycler);
        // Two questions were seeded and only one is shown: the one with defaultDisplay 1.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Drinker.texts(list).contains("How long after drinking may I drive?"));
    }

    @Test
    public void ambientMonitorShowsTheTestersReading() {
        AppDriver app = Drinker.signIn("13900001452");
        Drinker.plugTester().setAmbientAlcohol(120f);
        // Three seconds cover several of the tester's once-a-second readings.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniEnvAlcoholActivity.class)).settle(3000);
        String shown = AppDriver.seen((TextView) app.view(R.id.tv_env_alcohol_value)).getText().toString();
        // Only the start of the text is compared, so decimals or a unit after 120 still pass. The
        // shown text doubles as the failure message.
        assertTrue(shown, shown.startsWith("120"));
    }

    /** The highest reading of the minute running when the user leaves is kept, dated when the user leaves. */
    @Test
    public void ambientMonitorKeepsTheMinuteRunningWhenLeft() throws Exception {
        AppDriver app = Drinker.signIn("13900001454");
        MiniTester tester = Drinker.plugTester();
        tester.setAmbientAlcohol(120f);
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniEnvAlcoholActivity.class)).settle(3000);
        // A real 61 s wait takes the monitor past the one-minute boundary.
        Thread.sleep(61000); // the tester reads every second; the first reading after a minute closes it
        app.settle(1000);
        // The higher value arrives within the new minute, so it becomes that minute's highest.
        tester.setAmbientAlcohol(300f);
        Thread.sleep(3000);
        app.settle(1000);
        // This time is taken before leaving, so the query from here to now finds only the row
        // written on leaving.
        Date left = new Date();
        app.current().onBackPressed();
        // Lets the finishing screen complete its close.
        app.closeFinished();
        List<DevEnvironmentalAlcoholDb> stored = CemHealthDB.getInstance().selectEnvironmentalAlcoholAll(HealthNetConfig.getInstance().getUserID(), left, new Date());
        assertEquals(1, stored.size());
        // 120 belonged to the minute that had already closed. The kept row holds 300, the peak of
        // the minute still running.
        assertEquals(300, stored.get(0).getAlcoholValue(), 0.01);
    }

    @Test
    public void ambientMonitorUnpluggedSaysNothing() {
        AppDriver app = Drinker.signIn("13900001453");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniEnvAlcoholActivity.class)).settle(3000);
        // No tester is plugged in for this test, and no toast may appear.
        assertNull(app.toast());
        // The monitor screen stays open.
        app.current(MiniEnvAlcoholActivity.class);
    }
}
