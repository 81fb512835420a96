/*
 * Unbinds the watch from the device tab's menu and checks three results: no device row is left for
 * the user and the watch's MAC in the database, the SDK's last device is empty, and the connection
 * is down. The path runs from the action bar button to the popup list row with the delete id, and
 * then to the positive button of the confirm dialog.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.obj.MenuObj;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class DeviceTabUnbindTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void unbindFromTheDeviceTabMenuForgetsTheWatch() {
        WatchAtHand w = WatchAtHand.signIn("13900001372", false).onDeviceTab();
        w.app.click(R.id.actionBar_rightImage);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = WatchAtHand.find(menu.getContentView(), ListView.class);
        // Rows are matched by menu item id rather than position, and the view the adapter builds
        // for a matching row is clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((MenuObj) rows.getAdapter().getItem(i)).getItemId() == R.id.menu_delete) {
                rows.getAdapter().getView(i, null, rows).performClick();
            }
        }
        w.app.settle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two seconds let the unbind and disconnect finish before the three checks.
        w.app.settle(2000);
        assertNull(DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC));
        assertEquals("", ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        assertFalse(ZensaTixBleSDK.getInstance().isConnect());
    }
}
