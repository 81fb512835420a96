/*
 * Drives a first start through the app as a user would, and checks that the SMS login ends with
 * the user's profile stored in the local database. The steps run in a fixed order: launcher,
 * consent, permission explanation, login, code entry, profile and main screen. Each later screen
 * is reached with app.reach before its views are touched.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.activity.GetCodeActivity;
import com.norribex.health.activity.MineInfoActivity;
import com.norribex.health.help.PreferencesUtils;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** From the launcher: consent, permission page, login by SMS code, the profile, the main screen. */
    @Test
    public void firstRunSmsLoginReachesTheMainScreenWithTheUserStored() {
        AppDriver app = AppDriver.start().launch();
        app.click(R.id.btn_ok);          // consent: Agree
        RecyclerView permissions = app.view(R.id.recyclerView);   // the permission explanation: its title and each row on the screen
        // The permission page must list nine rows, and the loop below checks that each of those
        // nine positions is on screen, so a change in the list means changing both numbers.
        assertEquals(9, permissions.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) AppDriver.seen(permissions.getLayoutManager().findViewByPosition(i));
        AppDriver.seen(app.view(R.id.btn_ok));
        // Tapping Agree on the consent page has already stored the authorization, before Got it is
        // tapped.
        assertTrue(PreferencesUtils.isAuthorization());
        app.click(R.id.btn_ok);          // Got it
        app.reach(LoginActivity.class);
        ((CheckBox) app.view(R.id.checkbox)).setChecked(true);
        app.type(R.id.edit_phone, "13900000011").click(R.id.btn_getCode);
        app.reach(GetCodeActivity.class);
        // The code comes from app.smsCode for the same phone number typed on the login screen.
        app.type(R.id.edit_code, app.smsCode("13900000011")).click(R.id.btn_ok);
        app.reach(MineInfoActivity.class);
        AppStart.completeProfile(app);
        app.reach(MainActivity.class);
        // The user id is read after login, and "Tester" is the name that AppStart.completeProfile
        // typed into the profile.
        String userId = HealthNetConfig.getInstance().getUserID();
        assertNotNull(DaoHelp.getInstance().getUserInfo(userId));
        assertEquals("Tester", DaoHelp.getInstance().getUserInfo(userId).getName());
    }
}
