/*
 * Simulates a hangover test session from end to end. Its pieces are a signed-in user with profile
 * data, a mini alcohol tester attached through a shadowed USB connection, a created health service
 * and the tester's binding in the database. The test blows a 45 reading into the tester, describes
 * the drink on HangoverTestActivity, waits for the result and goes on with the next button. It
 * then checks that no reminder exists yet, moves the main looper's clock past an hour and expects
 * the reminder notification with its configured text. The Config instruments the USB library so
 * ShadowMiniTesterConnection can replace its device connection.
 */
package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.HangoverTestActivity;
import com.norribex.health.drink.Drinker;
import com.norribex.health.service.HealthService;
import com.norribex.health.service.NotificationEnum;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.ShadowMiniTesterConnection;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.userdb.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.MiniTester;

/** After the first point of a hangover test the running service reminds the user, when the server says, to test again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMiniTesterConnection.class, instrumentedPackages = "com.velvonex.cemhealthusb")
public class HangoverReminderTest {

    @Test
    public void nextHangoverTestIsRemindedByNotification() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = AppDriver.start().signIn("13900001724");
        // The profile is stored for the signed-in user id, so it has to follow signIn, which sets
        // that id.
        UserInfo info = new UserInfo();
        info.setUserId(HealthNetConfig.getInstance().getUserID());
        info.setSex(1);
        info.setBirthday("1990-05-01");
        info.setHeight(175);
        info.setWeight(70);
        DaoHelp.getInstance().setUserInfo(info);
        // the mini tester plugged in and bound, the service running as the main screen starts it
        MiniTester tester = new MiniTester("CEM-MINI-A1", "MN24031500724", "7f3e9a");
        // The true flag registers the device with its permission already granted, so no permission
        // prompt comes up when it is found.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(tester.getUsbDevice(), true);
        Robolectric.buildService(HealthService.class).create();
        // get(0) takes the first attached device, which is the tester added above, the only one.
        CemUsbAlcohol.getInstance().connectDev(CemUsbAlcohol.getInstance().getUsbDevice().get(0));
        // Idling the main looper runs any work the connection posted there before the binding is
        // stored.
        shadowOf(Looper.getMainLooper()).idle();
        UserDeviceDb bound = new UserDeviceDb();
        bound.setMac("");
        bound.setSn("MN24031500724");
        bound.setKey("7f3e9a");
        bound.setPid(context.getString(R.string.mini_pid));
        bound.setDeviceName("CEM-MINI-A1");
        bound.setDeviceType("CEM-MINI-A1");
        bound.setUserId(HealthNetConfig.getInstance().getUserID());
        // The binding repeats the MiniTester's serial number, key and name and uses the signed-in
        // user id, so the stored device matches the one plugged in.
        DaoHelp.getInstance().insertUserConnectDevice(bound);

        // the first test of the session: what was drunk, then a breath of 45 mg/100ml
        tester.breath(45f);
        // The reading is set on the tester before the page opens and the drink is described.
        app.open(new Intent(context, HangoverTestActivity.class));
        Drinker.describeDrink(app, "Erguotou", "250");
        // The loop polls at most 100 times, 500 ms apart, and stops early once the again button
        // shows; if the button never shows, the click below runs anyway.
        for (int i = 0; i < 100 && !resultShown(app); i++) app.settle(500);
        app.click(R.id.btn_next);

        NotificationManager nm = context.getSystemService(NotificationManager.class);
        int id = NotificationEnum.HangoverMeasure.getNotificationId();
        // Before the clock moves, nothing is posted under the reminder's id.
        assertNull(shadowOf(nm).getNotification(id));
        // the server's reminder is at most an hour away; the service counts the minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        // The short settle after idling lets work set off by the elapsed time finish before the
        // notification is read.
        app.settle(200);
        Notification reminder = shadowOf(nm).getNotification(id);
        // EXTRA_TEXT is compared with hangoverNotificationContent; if no reminder was posted,
        // reminder is null and this line throws.
        assertEquals(context.getString(R.string.hangoverNotificationContent), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * view throws an AssertionError while the button is not found yet; that counts as not shown so
     * that the polling loop can go on.
     */
    private static boolean resultShown(AppDriver app) {
        try {
            return app.view(R.id.btn_again).isShown();
        } catch (AssertionError notYet) {
            return false;
        }
    }
}
