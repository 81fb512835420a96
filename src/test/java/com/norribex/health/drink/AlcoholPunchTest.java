/*
 * Drives the group punch-in screen end to end: a clock-in group is made through HealthHttp, a
 * breath reading is set on the plugged-in MiniTester, and the punch screen is opened for that
 * group. testedForGroup returns the signed-in driver and hands the created group back through a
 * one-element array, so each test can read the clocks recorded on it. A fresh sober reading must
 * be clocked in once with result 1. A reading taken more than ten minutes earlier must be refused
 * with a time-out toast, and nothing is sent.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norribex.health.AppDriver;
import com.norribex.health.EventBusMessage.EventAlcoholRealMessage;
import com.norribex.health.R;
import com.norribex.health.activity.AlcoholPunchActivity;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;
import com.velvonex.httprequestlib.HealthHttp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.MiniTester;
import standin.Store;

/** The pre-work punch-in: a breath test on the mini tester, then the clock-in sent to the group. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class, instrumentedPackages = "com.velvonex.cemhealthusb")
public class AlcoholPunchTest {

    /** A clock-in group of the signed-in user, as the group screens create it, and its id. */
    private static JsonObject createGroup(AppDriver app) {
        // The group only exists once the driver has settled, because the request runs as pending
        // work.
        new HealthHttp(RuntimeEnvironment.getApplication()).createGroup("Night shift", "test before work", "BEFORE_WORK");
        app.settle(1000);
        // Store keeps its groups in a private map that is read here by reflection. The first value
        // is taken as the new group, which assumes no other group is in the map.
        Map<String, JsonObject> groups = ReflectionHelpers.getField(Store.get(), "groups");
        return groups.values().iterator().next();
    }

    /** Opens the punch-in as the attendance screen does and takes a breath test. */
    private static AppDriver testedForGroup(String phone, float alcohol, JsonObject[] group) {
        AppDriver app = Drinker.signIn(phone);
        // The one-element array is how the created group reaches the caller alongside the returned
        // driver.
        group[0] = createGroup(app);
        MiniTester tester = Drinker.plugTester();
        // The reading is set on the tester before the punch screen opens and the blow is made.
        tester.breath(alcohol);
        // groupId is the extra the punch screen reads to know which group to clock into; its value
        // is taken from the created group's JSON.
        app.open(new Intent(RuntimeEnvironment.getApplication(), AlcoholPunchActivity.class).putExtra("groupId", group[0].get("groupId").getAsString()));
        app.click(R.id.btn_start);
        Drinker.blow(app);
        // Back from the test screen returns to the punch screen, and
        // current(AlcoholPunchActivity.class) then requires it to be the screen on top.
        app.current().onBackPressed();
        app.settle(500);
        app.current(AlcoholPunchActivity.class);
        return app;
    }

    @Test
    public void soberResultIsClockedIn() {
        JsonObject[] group = new JsonObject[1];
        AppDriver app = testedForGroup("13900001431", 5f, group); // sober: 5 mg/100ml
        // The result screen lays out the title, value and date, then the next and again buttons,
        // in this order.
        AppDriver.inOrder(app.view(R.id.tv_measure_title), app.view(R.id.tv_value), app.view(R.id.tv_date), app.view(R.id.btn_next), app.view(R.id.btn_again));
        app.click(R.id.btn_next).settle(1000);
        // group[0] is the object held in the Store's map, so the clocks the clock-in request adds
        // appear on it.
        JsonArray clocks = group[0].getAsJsonArray("clocks");
        assertEquals(1, clocks.size());
        // A sober reading is clocked in with result 1.
        assertEquals(1, clocks.get(0).getAsJsonObject().get("result").getAsInt());
        assertEquals(app.current().getString(R.string.group_punch_success), app.toast());
    }

    @Test
    public void resultOlderThanTenMinutesIsNotSent() {
        JsonObject[] group = new JsonObject[1];
        AppDriver app = testedForGroup("13900001432", 0f, group);
        // a reading delivered late (taken 11 minutes ago) replaces the shown result, as a device result message
        long taken = (System.currentTimeMillis() - 11 * 60_000L) / 1000;
        // Posting on the default EventBus delivers the reading the way the device's result message
        // would. Its alcohol is 0, so only its age can get it refused.
        EventBus.getDefault().post(new EventAlcoholRealMessage(new DevAlcoholInfo(0, "", 0, 0, AlcoholTestType.Standard.ordinal(), 0, taken, 0)));
        app.settle(200);
        app.click(R.id.btn_next);
        assertEquals(app.current().getString(R.string.hangoverFirstTimeOut), app.toast());
        // A missing clocks array means no clock-in reached the Store.
        assertEquals(null, group[0].getAsJsonArray("clocks"));
    }
}
