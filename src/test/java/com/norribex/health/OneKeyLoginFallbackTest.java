package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norribex.health.fragment.LoginPhoneCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginFallbackTest {

    /** LoginActivity starts one-key login as it opens; the carrier service is not available, so the SMS login stays. */
    @Test
    public void oneKeyLoginNotAvailableLeavesTheSmsLogin() {
        AppDriver app = AppDriver.start().launch();
        LoginActivity login = AppStart.toLogin(app);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.onkeyLoginFailed), app.toast());
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof LoginPhoneCodeFragment);
        app.view(R.id.btn_getCode);
    }
}
