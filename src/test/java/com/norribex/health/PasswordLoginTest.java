/*
 * Walks the forgotten-password path end to end. An account is made over HTTP; the app then resets
 * its password with an SMS code and logs in with the new password. register and call talk to the
 * server at BackendServer.BASE_URL directly, outside the app. MainScreenTest also uses call, to
 * change a name on the server.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import com.norribex.health.activity.ForgetPasswordActivity;
import com.norribex.health.activity.MineInfoActivity;
import com.norribex.health.activity.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    /** An account made by SMS login; then, signed out, forgot password sets one and the password login uses it. */
    @Test
    public void forgotPasswordSetsOneThatLogsIn() throws Exception {
        String phone = "13900000041";
        AppDriver app = AppDriver.start();
        // The account is made before launch, so the app meets an account that already exists.
        register(app, phone);
        app.launch();
        AppStart.toLogin(app);
        ((CheckBox) app.view(R.id.checkbox)).setChecked(true);
        app.click(R.id.psw_login);
        app.type(R.id.edit_phone, phone).click(R.id.tv_forget_pw);
        app.reach(ForgetPasswordActivity.class);
        assertEquals(app.current().getString(R.string.getSmsCode), ((TextView) AppDriver.seen(app.view(R.id.tv_getCode))).getText().toString());
        app.click(R.id.tv_getCode);
        // Waits up to 50 steps of 100 ms for the server to issue a code for this phone; smsCode
        // gives null until then.
        for (int i = 0; i < 50 && app.smsCode(phone) == null; i++) app.settle(100);
        // A code that cannot match must give the server's message and leave the app on the code
        // screen.
        app.type(R.id.edit_code, app.smsCode(phone).equals("000000") ? "111111" : "000000").click(R.id.btn_ok).settle(1000);
        assertEquals("wrong or expired verify code", app.toast());
        app.type(R.id.edit_code, app.smsCode(phone)).click(R.id.btn_ok);
        app.reach(SetPasswordActivity.class);
        app.type(R.id.edit_passWord, "secret1").type(R.id.edit_passWord2, "secret1").click(R.id.btn_ok);
        app.reach(LoginActivity.class);
        ((CheckBox) app.view(R.id.checkbox)).setChecked(true);
        app.click(R.id.psw_login);
        app.type(R.id.edit_phone, phone).type(R.id.edit_pw, "secret1").click(R.id.btn_login);
        app.settle(2000);
        // The account has no profile yet, so the login may open MineInfoActivity first; the
        // profile is then filled in before the main screen.
        if (app.current() instanceof MineInfoActivity) {
            AppStart.completeProfile(app);
        }
        app.reach(MainActivity.class);
    }

    /** An account on the stand-in server, made by an SMS login from another phone app. */
    private static void register(AppDriver app, String phone) throws Exception {
        // Requests a code first, so that smsCode has one to pass to the login call.
        call("GET", "v1/users/sms/verifycode?mobile=" + phone, null);
        call("POST", "v1/users/verifycode/login", "{\"mobile\":\"" + phone + "\",\"verifycode\":\"" + app.smsCode(phone) + "\"}");
    }

    /** A call to the stand-in server from another phone app; fails on an HTTP error, else gives the status code. */
    static int call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failed call ends the test. Otherwise
        // the body is read in full and the status code returned.
        c.getInputStream().readAllBytes();
        c.disconnect();
        return c.getResponseCode();
    }
}
