package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddFamilyActivity;
import com.norribex.health.activity.AddFamilyPhoneActivity;
import com.norribex.health.activity.FamilyActivity;
import com.norribex.health.activity.FamilyMessageActivity;
import com.norribex.health.fragment.FamilyDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FamilyFollowTest {

    private static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Hands the result of the screen on top back to the one that asked for it, as the system does. */
    private static void returnResult(AppDriver app, Activity caller) {
        Activity top = app.current();
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        app.click(R.id.btn_ok);
        shadowOf(caller).receiveResult(asked, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        app.settle(500);
    }

    /** B asks to follow A by phone; A accepts on the server; B's family screen shows A's data and A's alarm in words. */
    @Test
    public void followRequestAcceptedShowsFamilyData() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001501");
        OtherSide a = new OtherSide();
        app.signIn("13900001502");
        String b = new OtherSide().userId;
        app.open(intent(AddFamilyActivity.class));
        AddFamilyActivity add = app.current(AddFamilyActivity.class);
        app.click(R.id.phoneView);
        app.current(AddFamilyPhoneActivity.class);
        app.type(R.id.edit_phone, "13900001501");
        returnResult(app, add);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sendFocusSuccess), app.toast());

        a.post("/v1/users/home/attention/followed/request", "{\"userId\":\"" + b + "\",\"type\":1}");
        // A's app reports a resting heart rate of 171 above its limit of 100, as HealthPushTools builds the alarm
        long t = System.currentTimeMillis() - 1_000;
        a.post("/v1/data/upload/abnormal", "{\"userId\":\"" + a.userId + "\",\"alarmType\":\"HEART_INACTIIVE_HIGHT\",\"value\":\"171.0\","
                + "\"alarmValue\":\"100.0\",\"unit\":\"bpm\",\"duration\":150,\"time\":" + t + ",\"uploadTime\":" + t + "}");
        app.open(intent(FamilyActivity.class));
        app.settle(1500);
        FamilyDataFragment data = null;
        for (Fragment f : app.current(FamilyActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyDataFragment) data = (FamilyDataFragment) f;
        }
        RecyclerView members = data.getView().findViewById(R.id.dataRecyclerView);
        assertEquals(2, members.getAdapter().getItemCount()); // title and the one member
        // the list's heading, for whichever day is chosen
        TextView title = members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("Data of the day", AppDriver.seen(title).getText().toString());
        // the reminder list: its title, then A's alarm in words
        RecyclerView reminders = data.getView().findViewById(R.id.healthRecyclerView);
        assertEquals(2, reminders.getAdapter().getItemCount());
        TextView hint = reminders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_healthHint);
        assertEquals("Resting heart rate 171 above 100 bpm", AppDriver.seen(hint).getText().toString());
    }

    /** A asks to follow the signed-in user, who taps the Accept word, readable on its button, on the family message screen. */
    @Test
    public void followRequestAcceptedOnMessageScreen() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001503");
        OtherSide a = new OtherSide();
        app.signIn("13900001504");
        String b = new OtherSide().userId;
        a.post("/v1/users/home/attention/followed/account", "{\"phones\":\"13900001504\"}");
        app.open(intent(FamilyMessageActivity.class));
        RecyclerView list = app.view(R.id.messageRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView accept = AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.<TextView>findViewById(R.id.tv_rightAction));
        assertEquals("Accept", accept.getText().toString());
        // the blue word stands out from the fill of its button
        int fill = ((GradientDrawable) accept.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(accept.getCurrentTextColor(), fill) > 3);
        AppDriver.tap(accept);
        app.settle(500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.addFamilySuccess), app.toast());
        assertTrue(a.get("/v1/users/home/attention/my/followed").toString().contains(b));
    }

    /** A, whose number repeats its digits, asks to follow; the message screen shows A's first three and last two digits around six stars. */
    @Test
    public void requesterNumberMaskedInTheMiddle() {
        AppDriver app = AppDriver.start();
        app.signIn("13333333333");
        OtherSide a = new OtherSide();
        app.signIn("13900001506");
        a.post("/v1/users/home/attention/followed/account", "{\"phones\":\"13900001506\"}");
        app.open(intent(FamilyMessageActivity.class));
        RecyclerView list = app.view(R.id.messageRecyclerView);
        assertEquals("133******33", AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.<TextView>findViewById(R.id.tv_phone)).getText().toString());
    }

    /** A malformed phone number stays on the phone screen with a toast. */
    @Test
    public void malformedPhoneToast() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001505");
        app.open(intent(AddFamilyPhoneActivity.class));
        app.type(R.id.edit_phone, "12ab").click(R.id.btn_ok);
        app.current(AddFamilyPhoneActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phone_err), app.toast());
    }
}
