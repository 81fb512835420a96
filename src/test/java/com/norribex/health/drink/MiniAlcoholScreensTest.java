/*
 * Robolectric tests that drive the mini alcohol tester screens through AppDriver, with
 * ShadowMiniTesterConnection installed and the cemhealthusb package instrumented so that the
 * shadow takes effect on the tester connection. Each test signs in with its own number first,
 * because the stored readings are read back by HealthNetConfig's current user ID. Where a reading
 * is needed, it is set on the plugged MiniTester before the screen opens. Assertions are made
 * against the database, the SDK's device config, toasts and the views on screen.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.MainDataInstance;
import com.norribex.health.R;
import com.norribex.health.activity.MiniHangoverTestActivity;
import com.norribex.health.activity.MiniAlcoholRemarkActivity;
import com.norribex.health.activity.MiniAlcoholSettingActivity;
import com.norribex.health.fragment.MiniEnvAlcoholRemarkFragment;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.zyyoona7.picker.OptionsPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.MiniTester;

/** The mini tester's unit setting and its colour legends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class, instrumentedPackages = "com.velvonex.cemhealthusb")
public class MiniAlcoholScreensTest {

    @Test
    public void breathTestIsStoredAsTheLatestDrinkReading() {
        AppDriver app = Drinker.signIn("13900001443");
        // The 36 reading is set before the activity opens, so the start click and Drinker.blow
        // pick it up.
        Drinker.plugTester().breath(36f);
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniHangoverTestActivity.class).putExtra("pageType", MiniHangoverTestActivity.ALCOHOL_TEST));
        app.click(R.id.btn_start);
        Drinker.blow(app);
        // The limit of 10 is above one, so a size of exactly 1 shows that one blow stored one row
        // and not a duplicate.
        List<DevAlcoholInfoDb> stored = CemHealthDB.getInstance().selectAlcoholData(HealthNetConfig.getInstance().getUserID(), 10);
        assertEquals(1, stored.size());
        assertEquals(36f, stored.get(0).getAlcohol(), 0.01f);
        // The value must reach the in-memory health total as well as the database row.
        assertEquals(36f, MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholValue(), 0.01f);
        // once the alarm light has shown, the result's airflow figure has its word beside it
        AppDriver.seen(AppDriver.withText(app.settle(2500).view(R.id.volume_view), app.current().getString(R.string.mini_airflow)));
    }

    @Test
    public void leavingTheHangoverTestDuringItsAlarm() {
        AppDriver app = Drinker.signIn("13900001445");
        MiniTester tester = Drinker.plugTester();
        // Setting non-standard mode before the breath changes how the tester reports; the hangover
        // test page is opened with it already set.
        tester.setStandardMode(false);
        tester.breath(36f);
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniHangoverTestActivity.class).putExtra("pageType", MiniHangoverTestActivity.HANG_OVER_TEST));
        // No start click is made: the loop polls up to 100 times at 500 ms (at most 50 s of
        // settled time) and stops at the first stored row.
        for (int i = 0; i < 100 && CemHealthDB.getInstance().selectAlcoholData(HealthNetConfig.getInstance().getUserID(), 10).isEmpty(); i++) app.settle(500);
        // If the loop ran out with nothing stored, get(0) throws and the test fails here.
        assertEquals(36f, CemHealthDB.getInstance().selectAlcoholData(HealthNetConfig.getInstance().getUserID(), 10).get(0).getAlcohol(), 0.01f);
        // the reading shows with its alarm; the user goes back before the alarm's two seconds are up
        app.current().onBackPressed();
        // Settling 2500 ms after the finished activity closes lets any work the two-second alarm
        // left pending run against a closed screen; the test passes if nothing throws.
        app.closeFinished().settle(2500);
    }

    @Test
    public void startWithoutTesterSaysItIsNotConnected() {
        AppDriver app = Drinker.signIn("13900001444");
        // No tester is plugged in this test, so the start click has no device to use.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniHangoverTestActivity.class).putExtra("pageType", MiniHangoverTestActivity.ALCOHOL_TEST));
        app.click(R.id.btn_start);
        assertEquals(app.current().getString(R.string.mini_device_no_connect_tip), app.toast());
    }

    @Test
    public void chosenUnitIsKeptAndShownAgain() {
        AppDriver app = Drinker.signIn("13900001441");
        Intent setting = new Intent(RuntimeEnvironment.getApplication(), MiniAlcoholSettingActivity.class);
        app.open(setting).click(R.id.cl_alcohol_unit);
        // The unit choice opens as a PopupWindow, so it is reached through the application
        // shadow's latest popup rather than through the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((OptionsPickerView<?>) pop.getContentView().findViewById(R.id.options_picker_view)).setOpt1SelectedPosition(1);
        // Only the OK click commits the picked position; the assertion below reads the unit from
        // the SDK config, not from the screen.
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals(AlcoholUnit.MgL, ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit());
        // Reopening the same intent creates a new activity, which has to read the saved unit back
        // to show it.
        app.open(setting);
        // Index 1 of the unit array matches picker position 1, so the label that is expected and
        // the unit that is stored come from the same choice.
        String mgL = app.current().getResources().getStringArray(R.array.alcohol_unit)[1];
        assertEquals(mgL, ((TextView) app.view(R.id.tv_unit)).getText().toString());
    }

    @Test
    public void ambientLegendForTheAmbientType() {
        AppDriver app = Drinker.signIn("13900001442");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniAlcoholRemarkActivity.class).putExtra("type", MiniAlcoholRemarkActivity.ENV_ALCOHOL_REMARK));
        MiniAlcoholRemarkActivity remark = app.current(MiniAlcoholRemarkActivity.class);
        assertTrue(remark.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MiniEnvAlcoholRemarkFragment);
        // the bands the ambient screen colours its value by, each in its colour
        int[][] bands = {{R.string.env_alcohol_band_low, R.color.black}, {R.string.env_alcohol_band_light, R.color.text_color_FDCB35},
                {R.string.env_alcohol_band_high, R.color.text_color_F67142}, {R.string.env_alcohol_band_danger, R.color.text_color_F26643}};
        // Each band pairs a string resource with a colour resource, and both are resolved through
        // the activity.
        for (int[] band : bands) {
            TextView row = (TextView) AppDriver.withText(app.view(R.id.fl_container), remark.getString(band[0]));
            // The row has to be visible, and its text colour has to equal the resolved resource
            // colour exactly.
            assertEquals(remark.getColor(band[1]), AppDriver.seen(row).getCurrentTextColor());
        }
    }
}
