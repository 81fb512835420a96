package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.ContactPhoneActivity;
import com.norribex.health.activity.EmergencyContactActivity;
import com.norribex.health.fragment.ContactListFragment;
import com.velvonex.cemhealthdb.DaoHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmergencyContactTest {

    private static Intent contacts() {
        return new Intent(RuntimeEnvironment.getApplication(), EmergencyContactActivity.class);
    }

    /** No contacts yet: the add form, then the phone screen; the contact is stored and listed. */
    @Test
    public void contactAdded() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001521");
        OtherSide me = new OtherSide();
        app.open(contacts());
        EmergencyContactActivity screen = app.current(EmergencyContactActivity.class);
        // the alert boxes stand one under the other: the last one, under the first, ticked as the user sees it
        ViewGroup boxes = app.view(R.id.abnormalGroup);
        View temperature = AppDriver.seen(AppDriver.withText(boxes, screen.getString(R.string.tempAbnormal)));
        assertTrue(temperature.getTop() >= boxes.getChildAt(0).getBottom());
        temperature.performClick();
        app.click(R.id.btn_add);
        Activity phone = app.current(ContactPhoneActivity.class);
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        app.type(R.id.edit_phone, "13900001599").click(R.id.btn_ok);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.addContactSuccess), app.toast());
        shadowOf(screen).receiveResult(asked, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        app.settle(300);
        assertTrue(me.get("/v1/users/my/setting/contacts").toString().contains("13900001599"));
        assertTrue(me.get("/v1/users/my/setting/contacts").toString().contains("TEMPERATURE_ABNORMAL"));
        assertEquals(1, DaoHelp.getInstance().getAllContacts(me.userId).size());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof ContactListFragment);
    }

    /** With five contacts the add button shows the limit instead of the form. */
    @Test
    public void fiveAtMost() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001522");
        OtherSide me = new OtherSide();
        for (int i = 0; i < 5; i++) {
            me.post("/v1/users/my/setting/contacts", "{\"mobile\":\"1390000153" + i + "\",\"notifyType\":\"ALCOHOL\"}");
        }
        app.open(contacts());
        // the bar's buttons say what they do, and a tap on the word is a tap on its button
        View bar = app.view(R.id.toolbar);
        AppDriver.seen(AppDriver.withText(bar, "Back"));
        AppDriver.seen(AppDriver.withText(bar, "Add")).performClick();
        app.settle(500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_contact_limit), app.toast());
        assertTrue(app.current(EmergencyContactActivity.class).getSupportFragmentManager().getFragments().get(0) instanceof ContactListFragment);
    }
}
