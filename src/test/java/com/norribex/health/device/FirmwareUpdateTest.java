/*
 * Checks that the update screen offers a newer release, hides it when nothing newer is listed, and
 * offers it again. Starting the update must then send the watch an offer that names the unzipped
 * file and gives its size. Between checks the test edits the versionCode of the same release
 * object to withdraw the release and restore it. The watch's recorded settings are polled until
 * the offer arrives.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.CheckFirmwareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /** A newer firmware package is downloaded, unzipped, and its file is offered to the watch by name and size. */
    @Test
    public void newerFirmwareIsDownloadedUnzippedAndOfferedToTheWatch() throws Exception {
        WatchAtHand w = WatchAtHand.signIn("13900000109", false);
        w.pair();
        // Only the image's length is checked below, so its content is left as allocated.
        byte[] image = new byte[3000];
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("app.bin"));
            // There is no closeEntry call: closing the ZipOutputStream at the end of the try
            // finishes the open entry.
            out.write(image);
        }
        JsonObject release = new JsonObject();
        release.addProperty("versionCode", "9.9.9");
        release.addProperty("downloadUrl", Store.get().putFile("fw.zip", zip.toByteArray()));
        Store.get().catalog.add("firmware/" + w.watch.pid, release);

        w.app.open(new Intent(RuntimeEnvironment.getApplication(), CheckFirmwareActivity.class));
        // The version is shown with a V prefix, so 9.9.9 reads V9.9.9.
        assertEquals("V9.9.9", AppDriver.seen((TextView) w.app.view(R.id.tv_new_version)).getText().toString());
        // the release withdrawn: a check that finds no newer version shows none
        release.addProperty("versionCode", w.watch.firmware);
        AppDriver.seen(w.app.view(R.id.btn_update)).performClick();
        // 3500 ms lets the new check finish before visibility is read.
        w.app.settle(3500);
        assertFalse(w.app.view(R.id.tv_new_version).isShown());
        release.addProperty("versionCode", "9.9.9");
        AppDriver.seen(w.app.view(R.id.btn_update)).performClick();
        w.app.settle(3500).click(R.id.new_version_info).click(R.id.btn_action);
        // Polls up to 50 rounds of 100 ms until the watch has recorded settings under the key "11
        // 01".
        for (int i = 0; i < 50 && !w.watch.settings.containsKey("11 01"); i++) w.app.settle(100);

        Map<Integer, byte[]> offer = w.watch.settings.get("11 01");
        assertEquals("app.bin", new String(offer.get(3)));
        // The size bytes are read as an unsigned big-endian number. So 3000, stored as 0x0B 0xB8,
        // reads 3000 whatever the width of the field.
        assertEquals(image.length, new java.math.BigInteger(1, offer.get(4)).intValue());
    }
}
