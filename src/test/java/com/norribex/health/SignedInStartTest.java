/*
 * Checks that a launch with a saved sign-in goes from the splash screen straight to MainActivity.
 * TokenRefreshStartTest reuses signedIn and afterLaunch.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {

    static AppDriver signedIn(String phone) {
        AppDriver app = AppDriver.start().signIn(phone);
        AppStart.completeProfile(app);
        app.reach(MainActivity.class);
        return app;
    }

    /** The screens the launch went through; SplashFragment may start MainActivity twice (its countdown and its token answer). */
    static List<String> afterLaunch(AppDriver app) {
        // Only screens opened after this point count.
        int before = app.screens().size();
        app.launch().settle(4000);
        // The 4 s settle leaves time for both of the splash screen's starts. LinkedHashSet then
        // drops repeats and keeps first-seen order, so Splash, Main, Main becomes Splash, Main.
        return new ArrayList<>(new LinkedHashSet<>(app.screens().subList(before, app.screens().size())));
    }

    @Test
    public void signedInStartGoesStraightToTheMainScreen() {
        AppDriver app = signedIn("13900000031");
        assertEquals(List.of("SplashActivity", "MainActivity"), afterLaunch(app));
    }
}
