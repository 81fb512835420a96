/*
 * Checks the ranking tabs of drinking groups and clock-in groups. groupOf builds a group through
 * the server API with A as owner and B approved. tab selects a page of the tab layout and returns
 * the list of that page's fragment. The drinking test binds a USB breath tester as B under the
 * MiniTester connection shadow and runs two alcohol tests before reading the week and month
 * rankings. The clock-in test posts two clock-ins for A and checks row counts and per-row counts
 * under different filters.
 */
package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.activity.CheckMiniDeviceActivity;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.activity.MiniHangoverTestActivity;
import com.norribex.health.activity.PunchDetailActivity;
import com.norribex.health.fragment.DrinkGroupMonthFragment;
import com.norribex.health.fragment.DrinkGroupWeekFragment;
import com.norribex.health.fragment.PunchMouthFragment;
import com.norribex.health.fragment.PunchWeekFragment;
import com.norribex.health.service.HealthService;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.MiniTester;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class, instrumentedPackages = "com.velvonex.cemhealthusb")
public class RankingTabsTest {

    /** A group of the given type with A as owner and B approved; returns its id. */
    static String groupOf(OtherSide a, OtherSide b, String type) {
        // The type string sets the group kind: the drinking test passes "2" and the clock-in test
        // passes "1".
        String groupId = a.post("/v1/group/add", "{\"name\":\"Tabs\",\"announcement\":\"\",\"type\":\"" + type + "\"}").getAsJsonObject().get("groupId").getAsString();
        b.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":1,\"note\":\"\"}");
        // The group is new, so the first application read back with A's token is B's; approve 1
        // accepts it.
        String messageId = a.get("/v1/group/apply?groupId=" + groupId).getAsJsonArray().get(0).getAsJsonObject().get("messageId").getAsString();
        a.post("/v1/group/apply/approve", "{\"groupId\":\"" + groupId + "\",\"messageId\":\"" + messageId + "\",\"approve\":1}");
        return groupId;
    }

    /** Taps the tab at the given position and returns the list of the page it shows. */
    private static RecyclerView tab(AppDriver app, int position, Class<? extends Fragment> page) {
        // The current screen must be a FragmentActivity that holds tab_layout.
        FragmentActivity screen = (FragmentActivity) app.current();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        app.settle(1000);
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; a window not yet laid out has zero size, and
        // createBitmap would throw.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888))); // a frame: the pager ends its scroll
        // The first fragment of the requested class wins, and its view must already exist, or
        // getView returns null.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        // If no fragment of that class is present, the test fails with the page class name.
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The drinking-group ranking on the week and the month tab: my own row on top, then both members; my two tests on the tester are two times. */
    @Test
    public void drinkRankingByWeekAndMonth() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001571");
        OtherSide a = new OtherSide();
        app.signIn("13900001572");
        OtherSide b = new OtherSide();
        String groupId = groupOf(a, b, "2");
        // B binds the tester as it is plugged in and takes two tests
        Context context = RuntimeEnvironment.getApplication();
        // The tester object supplies the USB device announced below; breath sets a value on it
        // before each test run.
        MiniTester tester = new MiniTester("CEM-MINI-A1", "MN24031500572", "7f3e9a");
        Robolectric.buildService(HealthService.class).create(); // as the main screen starts it
        app.open(new Intent(context, AddMultiTypeDeviceActivity.class).putExtra(AddMultiTypeDeviceActivity.PAGE_TYPE, 1));
        // Registers the device with the shadow UsbManager and grants permission for it, so the
        // check screen can open it.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(tester.getUsbDevice(), true);
        // Delivers the attach intent straight to the check screen, as the system does when the
        // tester is plugged in.
        app.open(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setClass(context, CheckMiniDeviceActivity.class).putExtra(UsbManager.EXTRA_DEVICE, tester.getUsbDevice()));
        app.settle(2000).click(R.id.bt_to_bind).settle(2000);
        for (int i = 0; i < 2; i++) {
            tester.breath(82f);
            app.open(new Intent(context, MiniHangoverTestActivity.class).putExtra("pageType", MiniHangoverTestActivity.ALCOHOL_TEST));
            app.click(R.id.btn_start);
            // Waits until btn_again exists and is shown, at most 100 settles of 500 ms each; the
            // loop does not fail on its own if the button never appears.
            for (int t = 0; t < 100 && (app.current().findViewById(R.id.btn_again) == null || !app.current().findViewById(R.id.btn_again).isShown()); t++) app.settle(500);
            app.settle(3000); // the app sends the result
        }
        // IsFirst is false, so the ranking screen opens as a repeat visit for this group.
        app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkGroupsActivity.class).putExtra(DrinkGroupsActivity.GroupIDKEY, groupId).putExtra(DrinkGroupsActivity.IsFirst, false));
        app.settle(1000);
        ((ViewGroup) app.current().findViewById(R.id.multi_choose)).getChildAt(0).performClick(); // times
        RecyclerView week = tab(app, 1, DrinkGroupWeekFragment.class);
        // Three rows: B's own row on top, then both members. Row 0 must read "2" plus the count
        // string, which is B's two tests.
        assertEquals(3, week.getAdapter().getItemCount());
        assertEquals(2 + app.current().getString(R.string.count), AppDriver.seen((TextView) week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_right)).getText().toString());
        // The month tab holds the same three rows.
        assertEquals(3, tab(app, 2, DrinkGroupMonthFragment.class).getAdapter().getItemCount());
    }

    /** The clock-in passes on the week and the month tab: a row for each member; not clocked this week in the group made today: today, for B only; A failed, then passed: no failed day. */
    @Test
    public void punchPassesByWeekAndMonth() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001573");
        OtherSide a = new OtherSide();
        app.signIn("13900001574");
        OtherSide b = new OtherSide();
        String groupId = groupOf(a, b, "1");
        long now = System.currentTimeMillis();
        // A clocks in twice, 1 ms apart; the later clock-in, sent with currentDaysCompletion 0, is
        // the one A's day counts by.
        a.post("/v1/group/pro_post/clock", "{\"time\":" + (now - 1) + ",\"currentDaysCompletion\":30}");
        a.post("/v1/group/pro_post/clock", "{\"time\":" + now + ",\"currentDaysCompletion\":0}");
        app.open(new Intent(RuntimeEnvironment.getApplication(), PunchDetailActivity.class).putExtra(PunchDetailActivity.GroupIDKEY, groupId));
        app.settle(1000);
        // One row per member on both tabs, with no extra own row on top, unlike the drinking
        // ranking.
        assertEquals(2, tab(app, 1, PunchWeekFragment.class).getAdapter().getItemCount());
        assertEquals(2, tab(app, 2, PunchMouthFragment.class).getAdapter().getItemCount());
        ((ViewGroup) app.current().findViewById(R.id.multi_choose)).getChildAt(2).performClick();
        RecyclerView week = tab(app, 1, PunchWeekFragment.class);
        String times = app.current().getString(R.string.count);
        // Under the third filter, the first row reads 0 times and the second reads 1 time.
        assertEquals(0 + times, AppDriver.seen((TextView) week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(1 + times, AppDriver.seen((TextView) week.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_right)).getText().toString());
        // failed: A's day counts by its latest clock-in, which passed
        ((ViewGroup) app.current().findViewById(R.id.multi_choose)).getChildAt(1).performClick();
        app.settle(1000);
        // The week list is fetched again, because switching the filter rebuilds the rows that were
        // read before.
        week = tab(app, 1, PunchWeekFragment.class);
        assertEquals(0 + times, AppDriver.seen((TextView) week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_right)).getText().toString());
    }
}
