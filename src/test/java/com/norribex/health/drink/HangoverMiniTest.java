/*
 * Robolectric tests of the sober-up test run with the mini tester, whose USB link is shadowed by
 * ShadowMiniTesterConnection inside the instrumented cemhealthusb package. Each test signs in
 * under its own phone number through Drinker.signIn, which first clears the app's static toast and
 * USB instance, so nothing is carried over from an earlier test. The readings then travel from the
 * tester, through the test screen, into the DaoHelp session and the server record. Every stored
 * value is read back under HealthNetConfig's current user id. The checks cover the report, the
 * explanation page, the history list and the form's refusal when no drink type is chosen.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkChartActivity;
import com.norribex.health.activity.HangoverDetailActivity;
import com.norribex.health.activity.HangoverInfoActivity;
import com.norribex.health.activity.HangoverRecordListActivity;
import com.norribex.health.activity.HangoverTestActivity;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.fragment.HangoverReportFragment;
import com.norribex.health.unit.HangoverTools;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.HangoverResult;
import com.velvonex.httprequestlib.obj.UploadHangoverResult;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.userdb.UserHangoverDb;

import java.util.Date;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;

import standin.MiniTester;

/** The sober-up test with the mini tester, from the hangover screen to the history list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class, instrumentedPackages = "com.velvonex.cemhealthusb")
public class HangoverMiniTest {

    /**
     * Two breaths in one session, 82 then 30, checked in the session's points, the report, the
     * upload, the history row and the info screen.
     */
    @Test
    public void testerReadingIsSavedAndListed() {
        AppDriver app = Drinker.signIn("13900001401");
        MiniTester tester = Drinker.plugTester();
        // The reading must be set before Drinker.blow, which settles up to 100 times at 500 ms
        // each and fails if btn_again never shows.
        tester.breath(82f);
        app.open(new Intent(RuntimeEnvironment.getApplication(), HangoverTestActivity.class));
        // The brand is typed through the Custom row, 250 ml is entered, and describeDrink ends by
        // tapping start.
        Drinker.describeDrink(app, "Erguotou", "250");
        Drinker.blow(app);
        // Next leaves the result and moves to the trend, still inside HangoverTestActivity.
        app.click(R.id.btn_next);
        app.current(HangoverTestActivity.class);
        UserHangoverDb session = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
        // The first blow becomes point 0 of the newest session, with y = 82.
        assertEquals(82f, session.getHangoverPointDbList().get(0).getY(), 0.01f);
        // "To detect" while the wait for the next reading runs: the warning, then OK starts the test
        tester.breath(30f);
        app.click(R.id.btn_to_detect);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        app.settle(500);
        Drinker.blow(app);
        app.click(R.id.btn_next);
        app.current(HangoverTestActivity.class);
        // the trend screen's finish, confirmed in the popup
        app.click(R.id.actionBar_rightTitle);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel).performClick();
        app.settle(1000);
        // the report of the point sent at the start (the finish sends no new point), in mg/100ml
        TextView remind = app.current(HangoverTestActivity.class).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HangoverReportFragment).findFirst().get().requireView().findViewById(R.id.tv_remind);
        assertEquals("about 4.1 h until sober", remind.getText().toString());
        // the report's explanation link, tapped by its word, opens the explanation page
        AppDriver.tap(AppDriver.scrolledTo(AppDriver.withText(remind.getRootView(), app.current().getString(R.string.hp_web_title))));
        WebView page = app.reach(WebActivity.class).findViewById(R.id.webView);
        assertEquals(app.current().getString(R.string.hp_web_url), shadowOf(page).getLastLoadedUrl());
        // The first entry of the server's hangovers array for this user carries the brand typed
        // through Custom.
        JsonObject sent = Drinker.serverUser().getAsJsonArray("hangovers").get(0).getAsJsonObject();
        assertEquals("Erguotou", sent.get("brand").getAsString());
        // The second blow was appended as point 1 of the same session, with y = 30.
        assertEquals(30f, DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID()).getHangoverPointDbList().get(1).getY(), 0.01f);

        // The list must hold exactly one row, so the second reading joined the first session
        // instead of opening a new one.
        app.open(new Intent(RuntimeEnvironment.getApplication(), HangoverRecordListActivity.class)).settle(1000);
        RecyclerView list = app.view(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Drinker.row measures and lays the list out at 1080×2000 first; without that,
        // findViewByPosition has no child view to return.
        View row = Drinker.row(list, 0);
        // the session's level in the row's badge
        TextView level = ((ViewGroup) row.findViewById(R.id.level_view)).findViewById(R.id.tv_level);
        // The badge text must match the level stored on the session.
        assertEquals(DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID()).getLevel(), level.getText().toString());
        // a peak of 82 mg/100ml is in DrinkLevelUtils' top band (70, 500]: E
        assertEquals("E", AppDriver.seen(level).getText().toString());
        row.performClick();
        // Tapping the row opens the detail screen, and its second right-hand action bar image
        // opens the info screen.
        app.settle(1000).current(HangoverDetailActivity.class);
        app.click(R.id.actionBar_rightImage2);
        RecyclerView info = app.current(HangoverInfoActivity.class).findViewById(R.id.recyclerView);
        // Drinker.texts walks every TextView under the list, so the brand is found whichever row
        // or field holds it.
        assertTrue(Drinker.texts(info).contains("Erguotou"));
    }

    /**
     * A session built directly with one reading of 45, then an upload answer that succeeds but
     * carries an empty HangoverResult; the report must show the no-report hint.
     */
    @Test
    public void uploadAnsweredWithoutReportShowsTheLocalOne() {
        Drinker.signIn("13900001403");
        UserHangoverDb session = HangoverTools.startHangoverTest();
        HangoverTools.addPoint(session, new DevAlcoholInfo(45f, "", 0, 0, AlcoholTestType.Standard.ordinal(), 0, new Date(), 0));
        HangoverDetailActivity detail = Robolectric.buildActivity(HangoverDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HangoverDetailActivity.class).putExtra(HangoverDetailActivity.DBIDKey, session.getId())).create().start().visible().get();
        // The activity's userHangoverDb is replaced by this in-memory session, so the response
        // below is applied to the same object that holds the point.
        ReflectionHelpers.setField(detail, "userHangoverDb", session);
        // the server takes the upload but gives no report back
        UploadHangoverResult answer = new UploadHangoverResult();
        answer.setCode(BaseServiceObj.SUCCESS_CODE);
        answer.setData(new HangoverResult());
        // The response is delivered by a direct call, so no request is actually made.
        detail.onResponse(RequestType.UploadHangover, answer);
        // Idling the main looper runs the UI work the response posted, before the report fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView remind = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HangoverReportFragment).findFirst().get().requireView().findViewById(R.id.tv_remind);
        assertEquals(detail.getString(R.string.hangoverReportNoReportHint), remind.getText().toString());
    }

    /**
     * The form is submitted with only the amount filled in and no drink type chosen: a toast
     * refuses it and no session is stored.
     */
    @Test
    public void submitWithoutDrinkTypeIsRefused() {
        AppDriver app = Drinker.signIn("13900001402");
        // the hangover entry of the drink chart
        app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkChartActivity.class).putExtra("initTime", System.currentTimeMillis()));
        // The entry sits lower on the chart screen and is scrolled into view before the tap.
        AppDriver.scrolledTo(app.view(R.id.iv_hangover));
        app.click(R.id.iv_hangover).current(HangoverTestActivity.class);
        app.click(R.id.btn_test);
        // each field and each Yes/No pair has its word right above it
        View form = (View) app.view(R.id.edit_alcohol_ml).getParent();
        IntFunction<View> word = id -> AppDriver.withText(form, form.getContext().getString(id));
        // inOrder requires each label and its field to appear in this sequence.
        AppDriver.inOrder(word.apply(R.string.drink_type), app.view(R.id.tv_drink_type),
                word.apply(R.string.wine_concentration), app.view(R.id.tv_alcohol_degree),
                word.apply(R.string.drinkingBrand), app.view(R.id.tv_alcohol_Brand),
                word.apply(R.string.drink_ml), app.view(R.id.edit_alcohol_ml),
                word.apply(R.string.limosisDrink), app.view(R.id.limosisGroup),
                word.apply(R.string.water_title), app.view(R.id.waterGroup));
        // the answers tapped show chosen, also when the form is opened again
        AppDriver.tap(AppDriver.scrolledTo(app.view(R.id.limosis_no)));
        AppDriver.tap(AppDriver.scrolledTo(app.view(R.id.water_yes)));
        // Each button is scrolled into view before its checked state is read.
        Runnable chosen = () -> {
            for (int id : new int[]{R.id.limosis_no, R.id.water_yes}) assertTrue(AppDriver.scrolledTo((RadioButton) app.view(id)).isChecked());
        };
        app.settle(0);
        chosen.run();
        // Back closes the form, and btn_test reopens it, so the second check shows the choices are
        // kept.
        app.current().onBackPressed();
        app.settle(300).click(R.id.btn_test);
        chosen.run();
        app.type(R.id.edit_alcohol_ml, "250").click(R.id.btn_submit);
        // The refusal is the inputEmpty toast.
        assertEquals(app.current().getString(R.string.inputEmpty), app.toast());
        // Nothing was saved: there is no last session for the user.
        assertEquals(null, DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID()));
    }
}
