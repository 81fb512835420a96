/*
 * Checks that a follow request waiting for the signed-in user sets a count of one on the launcher
 * icon. User 105 signs in and is captured as an OtherSide, then 106 signs in, so the app runs as
 * 106 while 105's token sends a request to 106's phone. Opening the family message screen must
 * broadcast a badge update whose class name is the main activity.
 */
package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norribex.health.AppDriver;
import com.norribex.health.MainActivity;
import com.norribex.health.activity.FamilyMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherBadgeTest {

    /** A follow request waiting on the family message screen puts its count on the launcher icon. */
    @Test
    public void pendingFollowRequestIsCountedOnTheLauncherBadge() {
        AppDriver app = AppDriver.start();
        app.signIn("13900000105");
        // Captured before the next signIn, because OtherSide copies the token of whoever is signed
        // in at construction time.
        OtherSide a = new OtherSide();
        app.signIn("13900000106");
        a.post("/v1/users/home/attention/followed/account", "{\"phones\":\"13900000106\"}");
        app.open(new Intent(RuntimeEnvironment.getApplication(), FamilyMessageActivity.class));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last matching broadcast wins, so earlier updates from the same screen are ignored;
        // if none matches, the failure lists every broadcast that was sent.
        Intent badge = sent.stream().filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()))
                .reduce((x, y) -> y).orElseThrow(() -> new AssertionError("no badge set: " + sent));
        assertEquals(1, badge.getIntExtra("badge_count", -1));
        assertEquals(MainActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }
}
