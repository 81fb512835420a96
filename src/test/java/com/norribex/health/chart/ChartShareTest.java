package com.norribex.health.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.ChartShowBaseActivity;
import com.norribex.health.activity.DataLineChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;

/** The share item of a chart screen's menu: a picture of the screen handed to the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ChartShareTest {

    /** Runs the main looper until the app asks the system for an activity (the share sheet is not the app's, so AppDriver would drop it). */
    static Intent nextSystemActivity(Activity screen) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMenuSendsTheChartPictureThroughTheFileProvider() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900000821");
        app.open(new Intent(RuntimeEnvironment.getApplication(), DataLineChartActivity.class).putExtra("initTime", System.currentTimeMillis()));
        ChartShowBaseActivity screen = app.current(ChartShowBaseActivity.class);
        screen.onMenuItemClick(new RoboMenuItem(R.id.menu_share));
        Intent chooser = nextSystemActivity(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.norribex.health.fileprovider", image.getAuthority());
        // the receiving app reads the picture through the provider
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image)) {
            assertNotNull(in);
            assertTrue(in.read(new byte[16]) > 0);
        }
    }
}
