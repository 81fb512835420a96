package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddDeviceActivity;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.activity.ConnectDeviceActivity;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class PairWatchTest {

    @Test
    public void watchFromTheScanListIsPairedRegisteredAndStored() {
        // a new user on the device tab taps Add device, chooses a watch and finds it in the scan list
        WatchAtHand w = WatchAtHand.signIn("13900001301", false).toDeviceTab();
        Watch watch = w.watch;
        AppDriver driver = w.app;
        AppDriver.seen(driver.view(R.id.cl_add_device)).performClick();
        driver.settle(500).current(AddMultiTypeDeviceActivity.class);
        AppDriver.seen(driver.view(R.id.cl_watch_device)).performClick();
        driver.settle(12000).current(AddDeviceActivity.class);
        RecyclerView list = driver.view(R.id.device_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_connect)).performClick();
        driver.settle(8000);
        driver.current(ConnectDeviceActivity.class);
        UserDeviceDb stored = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), Watch.MAC);
        assertNotNull(stored);
        assertEquals(watch.sn, stored.getSn());
        assertTrue(stored.getDeviceIotId().startsWith("iot"));
    }
}
