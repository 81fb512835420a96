/*
 * Puts a version entry on the server before sign-in, so the check MainActivity makes on resume
 * finds it. The test then checks the AppUpdateDialog's texts and its Close word.
 */
package com.norribex.health;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.norribex.health.view.AppUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /** The main screen asks for the app version when it resumes and offers a newer one on a panel of its own; its Close word closes the offer. */
    @Test
    public void newerVersionOnTheServerIsOfferedOnTheMainScreen() {
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", "99.0.0");
        version.addProperty("status", 3);
        version.addProperty("remark", "fixes");
        version.addProperty("size", "12M");
        version.addProperty("downloadUrl", "http://127.0.0.1:18080/files/app.apk");
        AppDriver app = AppDriver.start();
        synchronized (Store.get()) {
            // Changed under the catalog's lock, since the server reads the catalog from its own
            // thread. The entry is in place before signedIn, so the first resume already finds it.
            Store.get().catalog.add("appVersion", version);
        }
        SignedInStartTest.signedIn("13900000081").settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateDialog && dialog.isShowing());
        // Each word must be on screen and lie on an opaque panel. "New version 99.0.0" and "Size:
        // 12M" carry the versionCode and size values set above.
        for (String word : new String[]{"New version 99.0.0", "Size: 12M", "fixes", "Close"}) {
            AppDriver.onOpaquePanel(AppDriver.seen(AppDriver.withText(dialog.getWindow().getDecorView(), word)));
        }
        AppDriver.seen(AppDriver.withText(dialog.getWindow().getDecorView(), "Close")).performClick();
        assertFalse(dialog.isShowing());
    }
}
