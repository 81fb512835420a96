package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norribex.health.AppDriver;
import com.norribex.health.LoginActivity;
import com.norribex.health.receive.LocalReceiver;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A token the server no longer knows (E_0000_0022) ends the session on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class TokenErrorTest {

    @Test
    public void tokenErrorLeadsToTheLoginScreen() throws InterruptedException {
        AppDriver app = AppDriver.start().signIn("13900001702");
        // registered as MainActivity.onCreate registers it (that screen does not open here yet:
        // its device tab layout is another part's work)
        IntentFilter filter = new IntentFilter(LocalReceiver.CemLoginOut);
        filter.addAction(LocalReceiver.CemTokenError);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new LocalReceiver(), filter);
        HealthNetConfig.getInstance().setAccess_token("revoked-token");
        HealthHttp http = new HealthHttp(RuntimeEnvironment.getApplication());
        http.setOnRequsetHttpCallback(new com.velvonex.httprequestlib.RequsetHttpCallback() {
            public void onResponse(com.velvonex.httprequestlib.RequestType type, com.velvonex.httprequestlib.obj.BaseServiceObj obj) {
            }

            public void onFailure(com.velvonex.httprequestlib.RequestType type, int code, String msg) {
            }
        });
        http.getDrinkSafeConfig();
        // the login screen is asked for (not built here: its layout is the login part's)
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID()));
    }
}
