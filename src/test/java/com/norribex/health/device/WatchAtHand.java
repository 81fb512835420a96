package com.norribex.health.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.norribex.health.AppDriver;
import com.norribex.health.activity.ConnectDeviceActivity;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.zensatix.blelibrary.scan.BleDeviceScan;

import org.robolectric.RuntimeEnvironment;

import standin.watch.Watch;

/** The signed-in user with the stand-in watch in range, connected as the app reconnects its last watch. */
public final class WatchAtHand {
    final AppDriver app;
    final Watch watch;

    private WatchAtHand(AppDriver app, Watch watch) {
        this.app = app;
        this.watch = watch;
    }

    static WatchAtHand signIn(String phone, boolean connect) {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS);
        Watch watch = Watch.install();
        // the SDK's scanner is made once a JVM: it scans the radio of this test, not the one before
        BleDeviceScan.instance.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BleDeviceScan.instance.context = context;
        // a watch of this user's own: the stand-in server binds an SN to one account, and the app's
        // config singletons keep the last watch key from an earlier test in this JVM
        watch.sn = "RW" + phone;
        watch.key = "5a3c9e17" + phone.substring(3);
        AppDriver app = AppDriver.start().signIn(phone);
        if (connect) {
            ZensaTixBleSDK.getInstance().connectDev(Watch.MAC, Watch.NAME, true);
            awaitConnected(app);
            app.settle(1000);
        }
        return new WatchAtHand(app, watch);
    }

    /**
     * Waits until the watch is connected and the SDK has sent it its settings (a thread of its own
     * that would otherwise still run when the next test starts its app).
     */
    public static void awaitConnected(AppDriver app) {
        for (int i = 0; i < 300 && ZensaTixBleSDK.getInstance().getBleConnectStatus() != com.velvonex.cemhealthble.type.DeviceStatus.Connected; i++) {
            app.settle(100);
        }
        assertTrue(ZensaTixBleSDK.getInstance().isConnect());
    }

    /** Pairs the watch as the scan list opens the connect screen for it; returns the stored record. */
    UserDeviceDb pair() {
        app.open(new Intent(RuntimeEnvironment.getApplication(), ConnectDeviceActivity.class)
                .putExtra("deviceMac", Watch.MAC).putExtra("deviceName", Watch.NAME));
        UserDeviceDb stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            app.settle(100);
            stored = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC);
        }
        assertNotNull("not paired (toast: " + app.toast() + ")", stored);
        for (int i = 0; i < 100 && ZensaTixBleSDK.getInstance().getBleConnectStatus() != com.velvonex.cemhealthble.type.DeviceStatus.Connected; i++) {
            app.settle(100);
        }
        return stored;
    }

    /**
     * Pairs the watch (a model the app lists among its watches), fills in the new user's profile and
     * opens the main screen's device tab.
     */
    WatchAtHand onDeviceTab() {
        watch.pid = "0010";
        pair();
        app.current().finish();
        return toDeviceTab();
    }

    /** Completes the profile the login leads to, then opens the main screen's device tab. */
    WatchAtHand toDeviceTab() {
        com.norribex.health.AppStart.completeProfile(app);
        app.reach(com.norribex.health.MainActivity.class);
        app.click(com.norribex.health.R.id.navigation_device).settle(1000);
        return this;
    }

    /** The first view of the given type on the current screen. */
    <V extends View> V find(Class<V> cls) {
        return find(app.current().getWindow().getDecorView(), cls);
    }

    static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A view in the popup the screen showed last. */
    static <V extends View> V inPopup(int id) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView().findViewById(id);
    }
}
