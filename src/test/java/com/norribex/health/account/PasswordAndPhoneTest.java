/*
 * Robolectric tests that drive the password and phone screens through AppDriver against the local
 * BackendServer: setting a password after an SMS code, changing it, changing the phone, binding a
 * phone, and leaving the bind screen. Each test signs in its own account, then checks the result
 * twice, once in the server's copy fetched over HTTP with the access token and once in the local
 * DaoHelp database. Requests finish asynchronously, so the static helpers poll by advancing the
 * main looper in 100 ms steps for at most 50 rounds until a screen, a condition or a started
 * intent appears. ProfileScreensTest reuses these helpers.
 */
package com.norribex.health.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.BindPhoneActivity;
import com.norribex.health.activity.BindPhoneCodeActivity;
import com.norribex.health.MainActivity;
import com.norribex.health.activity.SetPasswordActivity;
import com.norribex.health.activity.UpdatePasswordActivity;
import com.norribex.health.activity.UpdatePhoneActivity;
import com.norribex.health.activity.UserSetActivity;
import com.norribex.health.activity.VerifyCodeActivity;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest {

    /**
     * Expected toasts and labels are resolved from the app's own string resources, so the
     * assertions follow the current wording instead of hard-coded text.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The account as the stand-in server holds it (phone, password, units, linked accounts). */
    static JsonObject serverAccount(String token) throws Exception {
        // The access token goes in the query string. Only the response's "data" object is
        // returned, and a 4xx or 5xx reply makes getInputStream throw, which fails the calling
        // test.
        URL url = new URL(BackendServer.BASE_URL + "v1/users/my/setting/baseinfo?access_token=" + token);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The password as the app sends it (MD5 hex). */
    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
        // Formatting a Byte with %02x treats negative values as unsigned, so -1 becomes "ff" and 5
        // becomes "05".
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    /**
     * Taps and lets the request finish, returning the screen the app asks for without starting it
     * (MainActivity belongs to another part).
     */
    static Intent clickForNext(AppDriver app, int id) throws Exception {
        // The click goes through nextAfter, so the returned Intent is only recorded and never
        // launched.
        return nextAfter(app, app.view(id)::performClick);
    }

    static Intent nextAfter(AppDriver app, Runnable tap) throws Exception {
        // The activity is captured before the tap because the tap may change which activity is
        // current, and the started intent is recorded on the one that was tapped.
        Activity a = app.current();
        tap.run();
        // peekNextStartedActivity does not consume the intent, so polling leaves it in place. Each
        // round idles the looper 100 ms and also sleeps 10 ms of real time so the network thread
        // can deliver its reply.
        for (int i = 0; i < 50 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Consumes the intent. This is null if nothing was started within the 50 rounds.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lets the app run until the screen is on top (a request may take a while on a busy machine). */
    static <T extends Activity> T waitFor(AppDriver app, Class<T> cls) {
        // Up to 50 settle rounds of 100 ms each, about five seconds of looper time, before the
        // activity is read as the requested class.
        for (int i = 0; i < 50 && !cls.isInstance(app.current()); i++) app.settle(100);
        return app.current(cls);
    }

    /** Lets the app run until the condition holds (requests go through the stand-in server). */
    static void until(AppDriver app, java.util.concurrent.Callable<Boolean> done) {
        for (int i = 0; i < 50; i++) {
            try {
                // An exception counts as "not yet", for example reading a field of a database
                // record that does not exist yet.
                if (done.call()) return;
            } catch (Exception e) {
                // not yet
            }
            // After 50 rounds the method returns silently, so a timeout shows up as the caller's
            // next assertion failing, not here.
            app.settle(100);
        }
    }

    /** The SMS code once the stand-in server has sent it. */
    static String code(AppDriver app, String phone) {
        // The code is read a second time after polling. It is null if the server never sent one.
        until(app, () -> app.smsCode(phone) != null);
        return app.smsCode(phone);
    }

    /** The word on the screen's Get code link, once checked that the user sees it. */
    static String getCodeWord(AppDriver app) {
        return ((TextView) AppDriver.seen(app.view(R.id.tv_getCode))).getText().toString();
    }

    /** Whether the password field, seen by the user, hides what is typed. */
    private static boolean masked(AppDriver app, int id) {
        // True only when the field is both seen and its transformation is a
        // PasswordTransformationMethod.
        return ((EditText) AppDriver.seen(app.view(id))).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void setPasswordByCodeThenChangeIt() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001201");
        // The token is read right after sign-in because later steps query the server with it.
        String token = HealthNetConfig.getInstance().getAccess_token();
        app.open(intent(VerifyCodeActivity.class).putExtra("account", "13900001201"));
        // Submitting a code before requesting one is refused with the "get SMS code" toast.
        app.type(R.id.edit_code, "123456").click(R.id.btn_ok);
        assertEquals(text(R.string.getSmsCode), app.toast());
        assertEquals(text(R.string.getSmsCode), getCodeWord(app));
        // Once a code has been requested, an empty field gets the "input verify code" toast
        // instead.
        app.click(R.id.tv_getCode).type(R.id.edit_code, "").click(R.id.btn_ok);
        assertEquals(text(R.string.inputVerifyCode), app.toast());
        app.type(R.id.edit_code, code(app, "13900001201")).click(R.id.btn_ok);
        waitFor(app, SetPasswordActivity.class);
        assertTrue(masked(app, R.id.edit_passWord) && masked(app, R.id.edit_passWord2));
        // Validation order on this screen: an empty pair and a 5-character pair both give
        // passwordError, mismatched entries give verifyPWError, and only a matching pair of 6
        // characters is sent.
        app.type(R.id.edit_passWord, "").type(R.id.edit_passWord2, "").click(R.id.btn_ok);
        assertEquals(text(R.string.passwordError), app.toast());
        app.type(R.id.edit_passWord, "abc12").type(R.id.edit_passWord2, "abc12").click(R.id.btn_ok);
        assertEquals(text(R.string.passwordError), app.toast());
        app.type(R.id.edit_passWord, "abc123").type(R.id.edit_passWord2, "abc124").click(R.id.btn_ok);
        assertEquals(text(R.string.verifyPWError), app.toast());
        app.type(R.id.edit_passWord2, "abc123").click(R.id.btn_ok);
        waitFor(app, UserSetActivity.class);
        assertEquals(md5("abc123"), serverAccount(token).get("password").getAsString());
        // The server keeps the MD5 hex of the password, while the local record holds six asterisks
        // rather than the password itself.
        assertEquals("******", DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getPassword());

        app.open(intent(UpdatePasswordActivity.class));
        assertTrue(masked(app, R.id.edit_oldPassword) && masked(app, R.id.edit_newPassword) && masked(app, R.id.edit_passwordAgain));
        // The checks here run in order: an empty new password (inputEmpty), 5 characters
        // (passwordHint), new equal to old (oldEqNew), then a mismatched repeat (verifyPWError).
        app.type(R.id.edit_oldPassword, "abc123").type(R.id.edit_newPassword, "").type(R.id.edit_passwordAgain, "x").click(R.id.btn_ok);
        assertEquals(text(R.string.inputEmpty), app.toast());
        app.type(R.id.edit_newPassword, "qwe12").type(R.id.edit_passwordAgain, "qwe12").click(R.id.btn_ok);
        assertEquals(text(R.string.passwordHint), app.toast());
        app.type(R.id.edit_newPassword, "abc123").type(R.id.edit_passwordAgain, "abc123").click(R.id.btn_ok);
        assertEquals(text(R.string.oldEqNew), app.toast());
        app.type(R.id.edit_newPassword, "qwe123").type(R.id.edit_passwordAgain, "qwe124").click(R.id.btn_ok);
        assertEquals(text(R.string.verifyPWError), app.toast());
        app.type(R.id.edit_passwordAgain, "qwe123").click(R.id.btn_ok);
        waitFor(app, UserSetActivity.class);
        assertEquals(md5("qwe123"), serverAccount(token).get("password").getAsString());
    }

    @Test
    public void changePhoneWithCode() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001202");
        String token = HealthNetConfig.getInstance().getAccess_token();
        app.open(intent(UpdatePhoneActivity.class));
        assertEquals(text(R.string.getSmsCode), getCodeWord(app));
        // Asking for a code for the number the account already has is refused with
        // updatePhoneError before any SMS is sent.
        app.type(R.id.edit_phone, "13900001202").click(R.id.tv_getCode);
        assertEquals(text(R.string.updatePhoneError), app.toast());
        app.type(R.id.edit_phone, "13900001212").click(R.id.tv_getCode);
        app.type(R.id.edit_code, code(app, "13900001212")).click(R.id.btn_ok);
        waitFor(app, UserSetActivity.class);
        assertEquals("13900001212", serverAccount(token).get("mobile").getAsString());
        assertEquals("13900001212", DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getMobile());
    }

    @Test
    public void bindPhoneWithCode() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001203");
        String token = HealthNetConfig.getInstance().getAccess_token();
        app.open(intent(BindPhoneActivity.class));
        // A 7-digit number fails the phone check with phone_err and the code screen is not opened.
        app.type(R.id.edit_phone, "1390000").click(R.id.btn_getCode);
        assertEquals(text(R.string.phone_err), app.toast());
        app.type(R.id.edit_phone, "13900001213").click(R.id.btn_getCode);
        waitFor(app, BindPhoneCodeActivity.class);
        app.type(R.id.edit_code, code(app, "13900001213"));
        // After binding, the app asks for the main screen. clickForNext records that request
        // without starting MainActivity.
        assertEquals(MainActivity.class.getName(), clickForNext(app, R.id.btn_ok).getComponent().getClassName());
        assertEquals("13900001213", serverAccount(token).get("mobile").getAsString());
        assertEquals("13900001213", DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getMobile());
    }

    @Test
    public void backOnBindPhoneWipesTheLocalUser() {
        AppDriver app = AppDriver.start().signIn("13900001204");
        // The user ID is read before the back press because the back press clears it.
        String userId = HealthNetConfig.getInstance().getUserID();
        app.open(intent(BindPhoneActivity.class));
        app.current().onBackPressed();
        // One settle lets the wipe run before the database and config are checked.
        app.settle(100);
        assertNull(DaoHelp.getInstance().getUserInfo(userId));
        assertTrue(TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID()));
    }
}
