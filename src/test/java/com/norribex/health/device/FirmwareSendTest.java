/*
 * Runs the firmware path end to end. A release entry with a version, a download URL and an MD5 is
 * added to the Store catalog under the watch's pid. The app's update screen reads that entry, and
 * the watch model records each file it receives. One test checks that the bytes reaching the watch
 * match the image inside the zip and that a success toast appears. The other checks that a release
 * older than the watch's firmware is reported as no new version.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class FirmwareSendTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void newFirmwareIsDownloadedAndSentToTheWatch() throws Exception {
        byte[] image = new byte[3000];
        // A changing pattern (i * 13 cut to a byte, so i = 20 gives 260 & 0xFF = 4) lets the byte
        // comparison at the end catch shifts or truncation.
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 13);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("W1_firmware_1.1.0.bin"));
            out.write(image);
            out.closeEntry();
        }
        JsonObject release = new JsonObject();
        release.addProperty("versionCode", "1.1.0");
        release.addProperty("downloadUrl", Store.get().putFile("W1_1.1.0.zip", zip.toByteArray()));
        // The MD5 covers the whole zip, and %032x keeps leading zeros, so a digest that begins
        // with zero bytes still gives 32 hex digits.
        release.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip.toByteArray()))));
        release.addProperty("remark", "Steadier heart rate");
        WatchAtHand w = WatchAtHand.signIn("13900001395", false);
        // The catalog key uses the watch's pid, so the entry can only be added after signIn has
        // created the watch.
        Store.get().catalog.add("firmware/" + w.watch.pid, release);
        w.pair();

        // 4000 ms gives the check time to fetch the catalog entry before the new-version row is
        // tapped.
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), CheckFirmwareActivity.class)).settle(4000);
        Activity update = w.app.current(CheckFirmwareActivity.class);
        w.app.click(R.id.new_version_info).click(R.id.btn_action);
        // Waits up to 100 rounds of 100 ms for the screen to finish after sending; the asserts
        // below then check that it did.
        for (int i = 0; i < 100 && !update.isFinishing(); i++) w.app.settle(100);
        assertEquals(1, w.watch.files.size());
        assertTrue(w.watch.files.get(0).name.contains("firmware"));
        // The comparison is against the image, not the zip, so the app must extract the entry
        // before sending it.
        assertArrayEquals(image, w.watch.files.get(0).bytes.toByteArray());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.installFirmSuccess), w.app.toast());
        assertTrue(update.isFinishing());
    }

    /** A release older than the watch's firmware (1.0.5 against 1.1.0) is not offered as new. */
    @Test
    public void olderReleaseIsNotOfferedAsNew() {
        // This release has no download URL or MD5; it is only compared, never fetched.
        JsonObject release = new JsonObject();
        release.addProperty("versionCode", "1.0.5");
        release.addProperty("remark", "Older build");
        WatchAtHand w = WatchAtHand.signIn("13900001399", false);
        // Set before pair() so the paired watch reports 1.1.0, which makes the catalog's 1.0.5 the
        // older version.
        w.watch.firmware = "1.1.0";
        Store.get().catalog.add("firmware/" + w.watch.pid, release);
        w.pair();
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), CheckFirmwareActivity.class)).settle(4000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notFindNewVersion),
                ((TextView) AppDriver.seen(w.app.view(R.id.tv_content))).getText().toString());
    }
}
