/*
 * Checks that declining the consent dialog on the splash screen closes the splash, stores no
 * consent and never opens the login screen.
 */
package com.norribex.health;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norribex.health.help.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentDisagreeTest {

    @Test
    public void disagreeLeavesTheAppWithoutConsent() {
        AppDriver app = AppDriver.start().launch();
        SplashActivity splash = app.current(SplashActivity.class);
        // The title, content, Cancel and Agree views must be found in this order.
        AppDriver.inOrder(app.view(R.id.tv_title), app.view(R.id.tv_content), app.view(R.id.btn_cancel), app.view(R.id.btn_ok));
        app.click(R.id.btn_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(PreferencesUtils.isAuthorization());
        assertFalse(app.screens().contains("LoginActivity"));
    }
}
