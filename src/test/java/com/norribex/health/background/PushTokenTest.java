package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import com.norribex.health.AppDriver;
import com.norribex.health.help.PreferencesUtils;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** At launch the splash screen gets a push token from the (stand-in) HMS push and registers it for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void pushTokenOfTheLaunchReachesTheServer() {
        AppDriver app = AppDriver.start().signIn("13900001714");
        String user = HealthNetConfig.getInstance().getUserID();
        app.launch();
        for (int i = 0; i < 50 && TextUtils.isEmpty(Store.get().registrationId(user)); i++) app.settle(100);
        String token = PreferencesUtils.getCemHealthPushToken();
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(token, Store.get().registrationId(user));
    }
}
