/*
 * Tests pairing from a scanned QR code. The scan helper opens the add screen and taps its scanner
 * button. It then hands the scanner's result back to the add screen, since Robolectric does not
 * deliver it on its own. A code made of a watch's name and MAC separated by a space leads to the
 * connect screen. It also leads to a stored device whose key is the one the watch reports. A URL
 * is refused with a toast, and nothing is stored.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddDeviceActivity;
import com.norribex.health.activity.ConnectDeviceActivity;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.qrcode.CaptureActivity;
import com.velvonex.userdb.UserDeviceDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class QrPairTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /** Taps the scan button on the add screen and hands back what the scanner read. */
    private static void scan(WatchAtHand w, String qr) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 12 s lets the add screen's own scan finish before the scanner button is tapped.
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class)).settle(12000);
        Activity add = w.app.current(AddDeviceActivity.class);
        w.app.click(R.id.btn_scanner);
        Intent read = new Intent().putExtra(CaptureActivity.QR_DATA, qr);
        CaptureActivity scanner = w.app.current(CaptureActivity.class);
        scanner.setResult(Activity.RESULT_OK, read);
        scanner.finish();
        // The intent here only names the request; the add screen gets read as the result data with
        // RESULT_OK.
        shadowOf(add).receiveResult(new Intent(add, CaptureActivity.class), Activity.RESULT_OK, read);
        w.app.settle(500);
    }

    @Test
    public void watchFromAQrCodeIsPairedWithTheKeyItReports() {
        WatchAtHand w = WatchAtHand.signIn("13900001351", false);
        scan(w, Watch.NAME + " " + Watch.MAC);
        UserDeviceDb stored = null;
        // Polls up to 100 rounds of 100 ms; the record appears once pairing stores the device.
        for (int i = 0; i < 100 && stored == null; i++) {
            w.app.settle(100);
            stored = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC);
        }
        w.app.current(ConnectDeviceActivity.class);
        assertEquals(Watch.NAME, stored.getDeviceName());
        // The key is checked both in the stored device and in HealthNetConfig, so both must hold
        // the key the watch reports.
        assertEquals(w.watch.key, stored.getKey());
        assertEquals(w.watch.key, HealthNetConfig.getInstance().getDeviceKey());
        WatchAtHand.awaitConnected(w.app); // the SDK's setup thread ends inside this test, not in the next one's start
    }

    @Test
    public void qrCodeOfNoWatchIsRefused() {
        WatchAtHand w = WatchAtHand.signIn("13900001352", false);
        // The URL contains the watch's MAC but is not in the name-space-MAC form, and it is
        // expected to be refused.
        scan(w, "https://example.org/" + Watch.MAC);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qrcode_connect_error_tip), w.app.toast());
        w.app.current(AddDeviceActivity.class);
        assertNull(DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC));
    }
}
