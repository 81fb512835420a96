package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddDeviceActivity;
import com.norribex.health.activity.ConnectDeviceActivity;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class PairWatchTest {

    @Test
    public void watchFromTheScanListIsPairedRegisteredAndStored() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS);
        Watch watch = Watch.install();
        AppDriver driver = AppDriver.start().signIn("13900001301");
        driver.open(new Intent(app, AddDeviceActivity.class)).settle(12000);
        RecyclerView list = driver.view(R.id.device_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.tv_device_connect).performClick();
        driver.settle(8000);
        driver.current(ConnectDeviceActivity.class);
        UserDeviceDb stored = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC);
        assertNotNull(stored);
        assertEquals(watch.sn, stored.getSn());
        assertTrue(stored.getDeviceIotId().startsWith("iot"));
    }
}
