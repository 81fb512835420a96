/*
 * Checks the three drink cards on the home screen of MainActivity. Values are stored first, either
 * through MianToatlShowObj for the last reading or through HangoverTools for a finished hangover
 * test. home() then opens the main screen and lets it load. Each card is read from its private
 * field by reflection, checked for what it shows, and tapped to see which screen opens; the drink
 * card must pass its reading's time to the chart as initTime.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.MainActivity;
import com.norribex.health.MainDataInstance;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkChartActivity;
import com.norribex.health.activity.DrinkEnvironmentalChartActivity;
import com.norribex.health.activity.HangoverTestActivity;
import com.norribex.health.obj.MianToatlShowObj;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.view.MainDrinkView;
import com.norribex.health.view.MainEnvironmentView;
import com.norribex.health.view.MainHangoverTestView;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.obj.HangoverResult;
import com.velvonex.userdb.UserHangoverDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

/** The drink cards of the home tab: what they show from stored values and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class DrinkHomeCardsTest {

    private static MainActivity home(AppDriver app) {
        // A one-second settle lets the home screen load the stored values into its cards.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).settle(1000);
        return app.current(MainActivity.class);
    }

    @Test
    public void drinkCardShowsTheLastReadingAndOpensItsChart() {
        AppDriver app = Drinker.signIn("13900001511");
        // the latest reading as the service keeps it for the home screen
        Date taken = new Date(System.currentTimeMillis() - 600_000L);
        MianToatlShowObj total = MainDataInstance.getInstance().getHealthTotalInfo();
        total.setAlcoholValue(36f);
        total.setAlcoholTime(taken);
        total.setTest_type(AlcoholTestType.Daily.ordinal());
        // The values are saved before the home screen opens.
        total.updataToBD();
        MainActivity main = home(app);
        MainDrinkView card = ReflectionHelpers.getField(main, "drinkView");
        // getmShowData is the card's model, and its value must be the 36 just stored.
        assertEquals(36f, card.getmShowData().getValue(), 0.01f);
        // the value with its unit and state inside the card
        assertEquals("36.0", AppDriver.seen((TextView) card.findViewById(R.id.main_dring_value)).getText().toString());
        assertEquals("mg/100ml", AppDriver.seen((TextView) card.findViewById(R.id.main_dring_unit)).getText().toString());
        // For this reading, the state shown under the value is the blowSmall text.
        assertEquals(main.getString(R.string.blowSmall), AppDriver.seen((TextView) card.findViewById(R.id.main_dring_pressure)).getText().toString());
        // no heart rate that no reading gave (the code writes a fixed 120 bpm into it)
        assertFalse(card.findViewById(R.id.hrValue).isShown());
        AppDriver.tap(AppDriver.seen(card));
        app.settle(500);
        DrinkChartActivity chart = app.current(DrinkChartActivity.class);
        // The chart is opened at the reading's own time, passed as the initTime extra.
        assertEquals(taken.getTime(), chart.getIntent().getLongExtra("initTime", 0));
    }

    @Test
    public void hangoverCardShowsTheLastLevelAndOpensTheTest() {
        AppDriver app = Drinker.signIn("13900001512");
        // startHangoverTest creates the session row. Its time is then moved one day back and its
        // status set to 2, before the result is stored.
        UserHangoverDb done = HangoverTools.startHangoverTest();
        done.setTime(System.currentTimeMillis() - 86400_000L);
        done.setStatus(2);
        HangoverResult.ReportBean report = new HangoverResult.ReportBean();
        report.setLevel("B");
        // Level B is stored against the session, and the card must show it.
        HangoverTools.updateHangoverResult(done, report);
        MainActivity main = home(app);
        MainHangoverTestView card = ReflectionHelpers.getField(main, "mainHangoverTestView");
        assertEquals("B", AppDriver.seen((TextView) card.findViewById(R.id.tv_level)).getText().toString());
        AppDriver.tap(AppDriver.seen(card));
        app.settle(500).current(HangoverTestActivity.class);
        // The left action-bar title must read the hangoverTest string.
        assertEquals(main.getString(R.string.hangoverTest), ((TextView) AppDriver.seen(app.view(R.id.actionBar_leftTitle))).getText().toString());
    }

    @Test
    public void environmentCardOpensTheAmbientChart() {
        AppDriver app = Drinker.signIn("13900001513");
        // No data is stored first; this card only has to open its chart.
        MainActivity main = home(app);
        MainEnvironmentView card = ReflectionHelpers.getField(main, "mainEnvironmentView");
        AppDriver.tap(AppDriver.seen(card));
        app.settle(500).current(DrinkEnvironmentalChartActivity.class);
        assertEquals(main.getString(R.string.env_drink_title), ((TextView) AppDriver.seen(app.view(R.id.actionBar_leftTitle))).getText().toString());
    }
}
