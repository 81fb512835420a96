package com.norribex.health;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkStartTest {

    /** A signed-in start from a browser link hands the link's pageType part on to the main screen. */
    @Test
    public void linkParametersReachTheMainScreen() {
        AppDriver app = SignedInStartTest.signedIn("13900000071");
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("health://com.norribex.health/open?pageType=groupDetail&groupId=12"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).settle(4000);
        MainActivity main = app.reach(MainActivity.class);
        assertEquals("pageType=groupDetail&groupId=12", main.getIntent().getStringExtra("appLinkParams"));
    }

    /** A link holding a bare percent sign, which does not decode, still starts the app on the main screen. */
    @Test
    public void linkWithABarePercentSignStillReachesTheMainScreen() {
        AppDriver app = SignedInStartTest.signedIn("13900000072");
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("health://com.norribex.health/open?pageType=groupDetail&note=100%"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).settle(4000);
        app.reach(MainActivity.class);
    }
}
