/*
 * Exercises the device-list screens for watches and USB testers. The tests reconnect an away
 * watch, switch back to the first of two paired watches, and delete a watch or a tester through a
 * row's swipe menu. They also open the add and scan screens from the menu and follow the tester's
 * help link. Results are checked in three places: the local database through DaoHelp and
 * MiniDeviceTools, the server's list fetched over HTTP by serverDevices, and the BLE SDK's
 * last-device setting. The row and menu helpers reach views by scrolling and swiping, and each
 * view passes through AppDriver.seen before it is used.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddDeviceActivity;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.activity.ConnectDeviceActivity;
import com.norribex.health.activity.CheckMiniDeviceActivity;
import com.norribex.health.activity.MoreDevicesActivity;
import com.norribex.health.activity.MoreMiniDevicesActivity;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.service.HealthService;
import com.norribex.health.unit.MiniDeviceTools;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.BackendServer;
import standin.MiniTester;
import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class)
public class MoreDevicesTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    /** The user's devices as the stand-in server lists them. */
    private static String serverDevices() {
        // The request carries HealthNetConfig's current access token, so the list is the signed-in
        // user's.
        try (InputStream in = new URL(BackendServer.BASE_URL + "v1/devices/list?access_token="
                + HealthNetConfig.getInstance().getAccess_token()).openStream()) {
            // The whole body comes back as text; callers only check whether a serial appears in
            // it.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is turned into an AssertionError, so callers need no throws clause and a
            // network error fails the test.
            throw new AssertionError(e);
        }
    }

    /** The list's row at the position, scrolled to as a user would, once seen on the screen. */
    private static View row(AppDriver app, int list, int position) {
        RecyclerView rv = app.view(list);
        // settle(0) after the scroll runs the layout pass. Without it the view holder may not
        // exist yet and findViewHolderForAdapterPosition can return null.
        rv.scrollToPosition(position);
        app.settle(0);
        return AppDriver.seen(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Swipes the row to the left as a user opens its menu; its Delete, once seen. */
    private static View menu(AppDriver app, View row) {
        // All events share the down time t, and their event times step forward, so the sequence
        // reads as one gesture.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // The press starts 10 px inside the right edge.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each of the ten moves adds 1/20 of the width to the left, so the last move sits half
            // the width left of the start. On a 400 px row x goes from 390 to 190.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - i * row.getWidth() / 20f, y, 0));
        }
        // The release at the row's centre, 300 ms after the press, ends the swipe; settle(500)
        // then lets the menu open before fl_right_menu is read.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, row.getWidth() / 2f, y, 0));
        app.settle(500);
        return AppDriver.seen(row.findViewById(R.id.fl_right_menu));
    }

    /** A watch model the app lists among its watches (settings watch_pid). */
    private static WatchAtHand pairedWatch(String phone) {
        WatchAtHand w = WatchAtHand.signIn(phone, false);
        // Set before pair() so the pid is in place when the watch is paired.
        w.watch.pid = "0010";
        w.pair();
        return w;
    }

    @Test
    public void tappingAWatchThatIsAwayConnectsItAgainAndTellsTheServer() {
        WatchAtHand w = pairedWatch("13900001361");
        // Disconnecting through the SDK and then settling leaves the watch paired but not
        // connected; the assert makes sure the reconnect below starts from that state.
        ZensaTixBleSDK.getInstance().disConnect();
        w.app.settle(1000);
        assertFalse(ZensaTixBleSDK.getInstance().isConnect());
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), MoreDevicesActivity.class)).settle(500);
        // Row 0 holds the paired watch; its connect-again control is clicked directly.
        AppDriver.seen(row(w.app, R.id.rv_device_list, 0).findViewById(R.id.tv_connect_again)).performClick();
        WatchAtHand.awaitConnected(w.app);
        // The SDK's last device being this MAC shows that the reconnect went to the paired watch.
        assertEquals(Watch.MAC, ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
    }

    @Test
    public void switchingBackToTheFirstWatchConnectsItAndSetsItUp() {
        WatchAtHand w = pairedWatch("13900001366");
        // the app's background service, as the main screen starts it: it tells the screens of the watch's state
        Robolectric.buildService(HealthService.class).create();
        // a second watch paired from the scan list; the first one's link stays open
        Watch w2 = w.watch.another("Rocar-W2", "C0:11:22:33:44:66");
        // W2 gets its own pid, serial and key before its connect screen opens, so it can be paired
        // on its own.
        w2.pid = "0010";
        w2.sn = "RW13900001366b";
        w2.key = "6b4d0f2800001366";
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), ConnectDeviceActivity.class)
                .putExtra("deviceMac", "C0:11:22:33:44:66").putExtra("deviceName", "Rocar-W2"));
        // Polls up to 100 rounds of 100 ms until W2 has received "03 02", so W2 is set up before
        // the list opens.
        for (int i = 0; i < 100 && !w2.received.contains("03 02"); i++) w.app.settle(100);
        // Clearing W1's log means the containsAll check further down sees only what was sent after
        // the reconnect tap.
        w.watch.received.clear();
        // More devices lists W2 connected, then W1; the user taps W1's reconnect
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), MoreDevicesActivity.class)).settle(500);
        RecyclerView list = w.app.view(R.id.rv_device_list);
        list.scrollToPosition(1);
        w.app.settle(100);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        // The name check confirms that row 1 is W1 before its reconnect is tapped.
        assertEquals(Watch.NAME, ((TextView) AppDriver.seen(first.findViewById(R.id.tv_device_name))).getText().toString());
        AppDriver.seen(first.findViewById(R.id.tv_connect_again)).performClick();
        // Waits up to 10 s for "03 01" to reach W1, then for the SDK to report the connection.
        for (int i = 0; i < 100 && !w.watch.received.contains("03 01"); i++) w.app.settle(100);
        WatchAtHand.awaitConnected(w.app);
        assertEquals(Watch.MAC, ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        // W1 gets its handshake and settings again, and its row, moved to the top, reads connected
        assertTrue(w.watch.received.containsAll(List.of("01 01", "02 01", "03 01")));
        list.scrollToPosition(0);
        w.app.settle(100);
        // The holder is fetched again after scrolling because the list reorders on connect; the
        // earlier row view may now show another watch.
        first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Watch.NAME, ((TextView) first.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(w.app.current().getString(R.string.deviceConnected), ((TextView) AppDriver.seen(first.findViewById(R.id.tv_deviceStatus))).getText().toString());
    }

    @Test
    public void deletingTheCurrentWatchUnbindsItEverywhere() {
        WatchAtHand w = pairedWatch("13900001362");
        // The server must list the watch's serial before the delete, so its absence afterwards
        // shows the unbind.
        assertTrue(serverDevices().contains(w.watch.sn));
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), MoreDevicesActivity.class)).settle(500);
        MoreDevicesActivity screen = w.app.current(MoreDevicesActivity.class);
        menu(w.app, row(w.app, R.id.rv_device_list, 0)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 2 s lets the local delete, the server unbind and the SDK update finish before the
        // checks.
        w.app.settle(2000);
        assertNull(DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC));
        assertFalse(serverDevices().contains(w.watch.sn));
        assertEquals("", ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        // With the watch deleted, the list screen is expected to finish.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuAddOpensTheScanScreen() {
        WatchAtHand w = WatchAtHand.signIn("13900001363", false);
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), MoreDevicesActivity.class)).settle(500);
        MoreDevicesActivity screen = w.app.current(MoreDevicesActivity.class);
        // onMenuItemClick is called directly, so a RoboMenuItem carrying only the id takes the
        // place of the toolbar item.
        android.view.MenuItem add = new org.robolectric.fakes.RoboMenuItem(R.id.menu_add_device);
        screen.onMenuItemClick(add);
        w.app.settle(500).current(AddDeviceActivity.class);
    }

    @Test
    public void menuScanPairsTheWatchOfTheQrCode() {
        WatchAtHand w = WatchAtHand.signIn("13900001365", false);
        // Camera permission is granted before the scan item is chosen, so opening the scanner does
        // not wait on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        w.app.open(new Intent(RuntimeEnvironment.getApplication(), MoreDevicesActivity.class)).settle(500);
        MoreDevicesActivity screen = w.app.current(MoreDevicesActivity.class);
        screen.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.menu_scan));
        w.app.settle(300);
        // The QR text is the watch name and MAC separated by a space, the same form QrPairTest
        // pairs from.
        Intent read = new Intent().putExtra(com.velvonex.qrcode.CaptureActivity.QR_DATA, Watch.NAME + " " + Watch.MAC);
        com.velvonex.qrcode.CaptureActivity scanner = w.app.current(com.velvonex.qrcode.CaptureActivity.class);
        scanner.setResult(android.app.Activity.RESULT_OK, read);
        scanner.finish();
        // Robolectric does not route a finished activity's result back by itself; receiveResult
        // delivers it to the list screen.
        shadowOf(screen).receiveResult(new Intent(screen, com.velvonex.qrcode.CaptureActivity.class), android.app.Activity.RESULT_OK, read);
        // Polls up to 100 rounds of 100 ms until the watch's record appears in the local database.
        for (int i = 0; i < 100 && DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC) == null; i++) {
            w.app.settle(100);
        }
        w.app.current(com.norribex.health.activity.ConnectDeviceActivity.class);
        assertNotNull(DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC));
        WatchAtHand.awaitConnected(w.app);
    }

    @Test
    public void boundTesterIsListedAndUnbound() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = AppDriver.start().signIn("13900001364");
        // Created as the main screen would create it, before any tester is plugged in.
        Robolectric.buildService(HealthService.class).create();
        // an earlier tester, bound and then pulled out
        MiniTester earlier = new MiniTester("CEM-MINI-A1", "MN24031500365", "7f3e9c");
        bind(app, earlier);
        // The earlier tester is removed and detached, so only the second tester is plugged in when
        // it is bound.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(earlier.getUsbDevice());
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, earlier.getUsbDevice()));
        // The newer tester differs in serial and key, so the list gets two bound rows.
        MiniTester tester = new MiniTester("CEM-MINI-A1", "MN24031500364", "7f3e9b");
        bind(app, tester);
        assertNotNull(MiniDeviceTools.checkLocalDevice(context, "MN24031500364", "7f3e9b"));
        assertTrue(serverDevices().contains("MN24031500364"));

        app.open(new Intent(context, MoreMiniDevicesActivity.class)).settle(500);
        MoreMiniDevicesActivity screen = app.current(MoreMiniDevicesActivity.class);
        // removing the earlier one (listed below the newer) unbinds it, not the plugged-in tester
        menu(app, row(app, R.id.rv_device_list, 1)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(2000);
        assertTrue(serverDevices().contains("MN24031500364") && !serverDevices().contains("MN24031500365"));
        View row = row(app, R.id.rv_device_list, 0);
        // One row left shows that the list dropped the deleted tester while the screen stayed
        // open.
        assertEquals(1, ((RecyclerView) app.view(R.id.rv_device_list)).getAdapter().getItemCount());
        menu(app, row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(2000);
        assertNull(MiniDeviceTools.checkLocalDevice(context, "MN24031500364", "7f3e9b"));
        assertFalse(serverDevices().contains("MN24031500364"));
        // Deleting the last tester is expected to close the screen, as deleting the watch does on
        // the watch list.
        assertTrue(screen.isFinishing());
    }

    /** The tester's help icon on the device-type list opens the tester's own help page. */
    @Test
    public void testerHelpIconOpensTheTesterHelpPage() {
        AppDriver app = AppDriver.start().signIn("13900001367");
        app.open(new Intent(RuntimeEnvironment.getApplication(), AddMultiTypeDeviceActivity.class)).settle(500);
        app.click(R.id.iv_mini_remark);
        WebView page = app.reach(WebActivity.class).findViewById(R.id.webView);
        // The expected URL comes from the string resource, so a change to the link there keeps
        // this test in step.
        assertEquals(app.current().getString(R.string.rocar_mini_help_h5_link), shadowOf(page).getLastLoadedUrl());
    }

    /** Plugs the tester in from the add-tester screen and binds it. */
    private static void bind(AppDriver app, MiniTester tester) {
        Context context = RuntimeEnvironment.getApplication();
        // The add page opens first so that the attach screen returns to it.
        app.open(new Intent(context, AddMultiTypeDeviceActivity.class).putExtra(AddMultiTypeDeviceActivity.PAGE_TYPE, 1));
        // true grants the app permission for the device, so no permission dialog interrupts the
        // attach.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(tester.getUsbDevice(), true);
        app.open(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setClass(context, CheckMiniDeviceActivity.class)
                .putExtra(UsbManager.EXTRA_DEVICE, tester.getUsbDevice()));
        // 2 s after the attach and 2 s after the bind tap let each step finish; callers check the
        // result.
        app.settle(2000).click(R.id.bt_to_bind).settle(2000);
    }
}
