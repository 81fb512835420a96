/*
 * Checks that a saved token the server no longer accepts is replaced during launch. The launch
 * must still go from the splash screen to MainActivity.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshStartTest {

    @Test
    public void expiredTokenIsRefreshedOnTheWayToTheMainScreen() {
        AppDriver app = SignedInStartTest.signedIn("13900000032");
        String old = HealthNetConfig.getInstance().getAccess_token();
        // After expireToken the server refuses the old token, so the launch must obtain a new one.
        Store.get().expireToken(old);
        assertEquals(List.of("SplashActivity", "MainActivity"), SignedInStartTest.afterLaunch(app));
        assertNotEquals(old, HealthNetConfig.getInstance().getAccess_token());
    }
}
