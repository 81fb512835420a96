/*
 * Reproduces a session the server no longer accepts. After sign-in and the main screen, a direct
 * refresh call spends the refresh token and the server store expires the access token, so the next
 * request with the old tokens fails. One HealthHttp request serves as the trigger. The test then
 * expects DialogActivity with the token timeout message, confirms it, and checks that the app is
 * back at LoginActivity with no user id.
 */
package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norribex.health.AppDriver;
import com.norribex.health.LoginActivity;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.activity.DialogActivity;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/** The session ended on the server (E_0000_0021): the main screen's LocalReceiver asks the user to sign in again. */
@RunWith(RobolectricTestRunner.class)
public class LoginOutTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void sessionEndedElsewhereAsksToSignInAgain() {
        AppDriver app = AppDriver.start().signIn("13900001712");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // the account's refresh token was spent on another phone, and this phone's access token expires
        RunningService.post("v1/users/access_token/refresh", "{\"userId\":\"" + HealthNetConfig.getInstance().getUserID()
                + "\",\"refreshToken\":\"" + HealthNetConfig.getInstance().getRefreshToken() + "\"}", null);
        // With the access token expired and the refresh token spent, the app has no way to renew
        // the session by itself.
        Store.get().expireToken(HealthNetConfig.getInstance().getAccess_token());
        HealthHttp http = new HealthHttp(RuntimeEnvironment.getApplication());
        // The callback is empty because the outcome is observed through the dialog, not here.
        http.setOnRequsetHttpCallback(new RequsetHttpCallback() {
            public void onResponse(RequestType type, BaseServiceObj obj) {
            }

            public void onFailure(RequestType type, int code, String msg) {
            }
        });
        // The request only needs to carry the expired token to the server; its payload plays no
        // part.
        http.getDrinkSafeConfig();
        app.reach(DialogActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.token_time_out_tip),
                AppDriver.seen((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms the dialog, which leads on to LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.reach(LoginActivity.class);
        // An empty user id shows that signing out cleared the stored session, not just that the
        // screen changed.
        assertTrue(TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID()));
    }
}
