/*
 * Drives the login screen through AppDriver and checks the toast it shows for each input the login
 * refuses: an unticked agreement, an empty or short phone number, a wrong SMS code and a short
 * password. Each test starts the app fresh and moves to LoginActivity with AppStart.toLogin. Most
 * tests tick the agreement box first, because the agreement check fires before the phone and code
 * checks.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.norribex.health.activity.GetCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {

    /**
     * Reads a string resource, so the expected toasts follow the app's own texts.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void smsLoginChecksAgreementAndPhone() {
        AppDriver app = AppDriver.start().launch();
        AppStart.toLogin(app);
        // The agreement box is still unticked here, so even a well-formed number gets the
        // agreement toast.
        app.type(R.id.edit_phone, "13900000021").click(R.id.btn_getCode);
        assertEquals(text(R.string.checkAgreement), app.toast());
        ((CheckBox) app.view(R.id.checkbox)).setChecked(true);
        app.type(R.id.edit_phone, "").click(R.id.btn_getCode);
        assertEquals(text(R.string.phone_empty), app.toast());
        // Seven digits, short of a full number, gives the phone error rather than the empty-number
        // one.
        app.type(R.id.edit_phone, "1390000").click(R.id.btn_getCode);
        assertEquals(text(R.string.phone_err), app.toast());
        app.current(LoginActivity.class);
    }

    @Test
    public void wrongCodeStaysOnTheCodePageWithTheServersMessage() {
        AppDriver app = AppDriver.start().launch();
        AppStart.toLogin(app);
        ((CheckBox) app.view(R.id.checkbox)).setChecked(true);
        app.type(R.id.edit_phone, "13900000022").click(R.id.btn_getCode);
        app.reach(GetCodeActivity.class);
        // Picks a code that cannot match the one the server sent: "111111" if the real code is
        // "000000", else "000000".
        String wrong = app.smsCode("13900000022").equals("000000") ? "111111" : "000000";
        app.type(R.id.edit_code, wrong).click(R.id.btn_ok).settle(2000);
        app.current(GetCodeActivity.class);
        assertEquals("wrong or expired verify code", app.toast());
    }

    @Test
    public void passwordUnderSixCharactersGivesAToast() {
        AppDriver app = AppDriver.start().launch();
        AppStart.toLogin(app);
        ((CheckBox) app.view(R.id.checkbox)).setChecked(true);
        app.click(R.id.psw_login);
        // "12345" has five characters, one under the six the test name requires.
        app.type(R.id.edit_phone, "13900000023").type(R.id.edit_pw, "12345").click(R.id.btn_login);
        assertEquals(text(R.string.passwordError), app.toast());
        app.current(LoginActivity.class);
    }
}
