package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.norribex.health.help.PreferencesUtils;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    /** A signed-in start asks the push service (HMS stand-in) for a token and registers it with the server. */
    @Test
    public void startRegistersThePushTokenWithTheServer() {
        AppDriver app = SignedInStartTest.signedIn("13900000102");
        app.launch().settle(4000);
        String token = PreferencesUtils.getCemHealthPushToken();
        assertFalse(token == null || token.isEmpty());
        Map<String, JsonObject> users = ReflectionHelpers.getField(Store.get(), "users");
        assertEquals(token, users.get(HealthNetConfig.getInstance().getUserID()).get("registrationId").getAsString());
    }
}
