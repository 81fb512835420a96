package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import aliyun.cem.com.aliyunphone.OneKeyLoginHelp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyLoginFallbackTest {

    /** As LoginActivity wires it: with no carrier service the token request fails, so no one-key login starts. */
    @Test
    public void oneKeyLoginNotAvailableGoesToTheTokenFailedPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        OneKeyLoginHelp oneKeyLoginHelp = new OneKeyLoginHelp();
        oneKeyLoginHelp.init(activity, "YOUR_ONE_KEY_LOGIN_SECRET", 0);
        oneKeyLoginHelp.setOneKeyLoginListener(new OneKeyLoginHelp.OneKeyLoginListener() {
            public void startOneKeyLoginSuccess() {
                calls.add("start");
            }

            public void GetTokenSuccess(String token) {
                calls.add("token");
            }

            public void GetTokenFailed(String msg) {
                calls.add("failed");
            }

            public void onViewCreated(View view) {
                calls.add("view");
            }
        });
        oneKeyLoginHelp.startOneKeyLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), calls);
    }
}
