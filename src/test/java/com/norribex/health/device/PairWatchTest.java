/*
 * Pairs watches through the app's own screens: from the device tab to the type chooser, then the
 * scan list, then the connect screen. The first test checks that the paired watch is stored in the
 * local database with its serial and an IoT id that starts with iot. The second pairs another
 * watch while the first is connected and confirms the switch through the popup and the connect
 * screen. It then lets 40 s of looper time pass and checks that the new watch is still connected
 * and listed first as connected.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddDeviceActivity;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.activity.ConnectDeviceActivity;
import com.norribex.health.activity.MoreDevicesActivity;
import com.norribex.health.obj.MenuObj;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class PairWatchTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void watchFromTheScanListIsPairedRegisteredAndStored() {
        // a new user on the device tab taps Add device, chooses a watch and finds it in the scan list
        WatchAtHand w = WatchAtHand.signIn("13900001301", false).toDeviceTab();
        Watch watch = w.watch;
        AppDriver driver = w.app;
        AppDriver.seen(driver.view(R.id.cl_add_device)).performClick();
        driver.settle(500).current(AddMultiTypeDeviceActivity.class);
        AppDriver.seen(driver.view(R.id.cl_watch_device)).performClick();
        // 12 s lets the scan run; the list is then expected to hold a single entry.
        driver.settle(12000).current(AddDeviceActivity.class);
        RecyclerView list = driver.view(R.id.device_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_connect)).performClick();
        // 8 s covers connecting, registering and storing the device before the stored record is
        // read.
        driver.settle(8000);
        driver.current(ConnectDeviceActivity.class);
        UserDeviceDb stored = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC);
        assertNotNull(stored);
        assertEquals(watch.sn, stored.getSn());
        // The iot prefix check shows that the field was filled in, not left empty.
        assertTrue(stored.getDeviceIotId().startsWith("iot"));
    }

    @Test
    public void secondWatchStaysConnectedAfterItsScreenCloses() {
        // W1 paired and connected, the device tab open; W2 in range
        WatchAtHand w = WatchAtHand.signIn("13900001302", false).onDeviceTab();
        Watch w2 = w.watch.another("Rocar-W2", "C0:11:22:33:44:66");
        w2.pid = "0010";
        w2.sn = "RW13900001302b";
        w2.key = "6b4d0f2800001302";
        AppDriver driver = w.app;
        // the device tab's menu: Add device, a watch; in the scan list W2's connect,
        // "Disconnect Rocar-W1 and connect the new device?" -> OK
        driver.click(R.id.actionBar_rightImage);
        ListView rows = WatchAtHand.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Rows are matched by item id rather than position, and the row view built by getView is
        // clicked to start the add action.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((MenuObj) rows.getAdapter().getItem(i)).getItemId() == R.id.menu_add_device) {
                rows.getAdapter().getView(i, null, rows).performClick();
            }
        }
        driver.settle(500).current(AddMultiTypeDeviceActivity.class);
        AppDriver.seen(driver.view(R.id.cl_watch_device)).performClick();
        driver.settle(12000).current(AddDeviceActivity.class);
        RecyclerView scanned = driver.view(R.id.device_recycler);
        // Position 0 is checked to be W2 before its connect is tapped.
        AppDriver.seen(AppDriver.withText(scanned.findViewHolderForAdapterPosition(0).itemView, "Rocar-W2"));
        AppDriver.seen(scanned.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_connect)).performClick();
        driver.settle(300);
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.seen(hint.getContentView().findViewById(R.id.btn_cancel)).performClick();
        driver.settle(1000);
        driver.current(ConnectDeviceActivity.class);
        TextView action = driver.view(R.id.btn_action);
        String ok = action.getContext().getString(R.string.btn_ok);
        // Polls up to 100 rounds of 100 ms until the action button's text equals the OK string.
        for (int i = 0; i < 100 && !ok.contentEquals(action.getText()); i++) driver.settle(100);
        AppDriver.seen(action).performClick();
        // 40 s later W2 is still connected: More devices lists it on top, connected
        driver.closeFinished().settle(40000);
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MoreDevicesActivity.class)).settle(500);
        RecyclerView list = driver.view(R.id.rv_device_list);
        // Scrolled so that row 0 is laid out and its holder can be found.
        list.scrollToPosition(0);
        driver.settle(100);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rocar-W2", ((TextView) AppDriver.seen(first.findViewById(R.id.tv_device_name))).getText().toString());
        assertEquals(action.getContext().getString(R.string.deviceConnected), ((TextView) AppDriver.seen(first.findViewById(R.id.tv_deviceStatus))).getText().toString());
        // The SDK still reports a connection, matching the row's status.
        assertTrue(ZensaTixBleSDK.getInstance().isConnect());
    }
}
