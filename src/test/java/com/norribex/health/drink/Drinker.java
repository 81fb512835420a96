package com.norribex.health.drink;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.activity.MiniHangoverTestActivity;
import com.norribex.health.service.HealthService;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.userdb.UserInfo;
import com.zyyoona7.picker.OptionsPickerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;

import java.util.Map;

import standin.MiniTester;
import standin.Store;

/** Set-up shared by the drink tests: a signed-in user with a profile, and the mini tester bound. */
public final class Drinker {
    private Drinker() {
    }

    /** Signed in, with the profile the first-login screen asks for (as MineInfoActivity stores it). */
    static AppDriver signIn(String phone) {
        // the app keeps one toast; a toast of the previous test's application would not be seen
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        // nor is a tester plugged in by the previous test
        ReflectionHelpers.setStaticField(CemUsbAlcohol.class, "_ins", null);
        AppDriver app = AppDriver.start().signIn(phone);
        UserInfo info = new UserInfo();
        info.setUserId(HealthNetConfig.getInstance().getUserID());
        info.setName("drinker");
        info.setSex(1);
        info.setBirthday("1990-05-01");
        info.setHeight(175);
        info.setWeight(70);
        info.setGoalValue(8000);
        DaoHelp.getInstance().setUserInfo(info);
        return app.settle(200);
    }

    /** The tester plugged in, permitted and bound to the signed-in user, as the bind screen leaves it. */
    static MiniTester plugTester() {
        Context context = RuntimeEnvironment.getApplication();
        MiniTester tester = new MiniTester("CEM-MINI-A1", "MN24031500071", "7f3e9a");
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(tester.getUsbDevice(), true);
        // The app's background service, as MainActivity starts it: it listens to the tester.
        Robolectric.buildService(HealthService.class).create();
        CemUsbAlcohol usb = CemUsbAlcohol.getInstance();
        UsbDevice device = usb.getUsbDevice().get(0);
        usb.connectDev(device);
        shadowOf(Looper.getMainLooper()).idle();
        UserDeviceDb db = new UserDeviceDb();
        db.setMac("");
        db.setSn("MN24031500071");
        db.setKey("7f3e9a");
        db.setPid(context.getString(R.string.mini_pid));
        db.setVid("1a86");
        db.setDeviceName("CEM-MINI-A1");
        db.setDeviceType("CEM-MINI-A1");
        db.setTime(System.currentTimeMillis());
        db.setUserId(HealthNetConfig.getInstance().getUserID());
        DaoHelp.getInstance().insertUserConnectDevice(db);
        return tester;
    }

    /** What the stand-in server holds for the signed-in user. */
    static JsonObject serverUser() {
        Map<String, JsonObject> users = ReflectionHelpers.getField(Store.get(), "users");
        return users.get(HealthNetConfig.getInstance().getUserID());
    }

    /** Blows into the tester from the mini test screen the app has just opened, until the result shows. */
    static void blow(AppDriver app) {
        app.current(MiniHangoverTestActivity.class);
        for (int i = 0; i < 100; i++) {
            app.settle(500);
            try {
                if (app.view(R.id.btn_again).isShown()) return;
            } catch (AssertionError notYet) {
                // still counting down or blowing
            }
        }
        throw new AssertionError("no result from the tester");
    }

    /** The list laid out on a phone-sized screen, and its row at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** All texts shown under the view, one a line. */
    static String texts(View v) {
        if (v instanceof RecyclerView) row((RecyclerView) v, 0);
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps OK on the popup last shown, after typing the text if given. */
    public static void popOk(AppDriver app, String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (text != null) ((TextView) pop.getContentView().findViewById(R.id.edit_content)).setText(text);
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        app.settle(200);
    }

    /**
     * On the hangover test screen: what was drunk (first kind; brand typed as Custom, or when null the list's second brand;
     * the degree picker's choice; ml), then start. Returns the ABV shown once the brand is chosen.
     */
    public static String describeDrink(AppDriver app, String brand, String ml) {
        app.click(R.id.btn_test);
        app.click(R.id.tv_drink_type);
        popOk(app, null);
        app.click(R.id.tv_alcohol_Brand);
        // the wheel's middle row is the first brand; WhiteWine.csv's second one lies a row below, Custom after the two
        tapRow(app, brand == null ? 1 : 2);
        popOk(app, null);
        if (brand != null) popOk(app, brand);
        String abv = AppDriver.seen((TextView) app.view(R.id.tv_alcohol_degree)).getText().toString();
        app.click(R.id.tv_alcohol_degree);
        popOk(app, null);
        app.type(R.id.edit_alcohol_ml, ml).click(R.id.btn_submit);
        app.click(R.id.btn_start);
        return abv;
    }

    /** A finger's tap on the open picker's wheel, the given number of rows (of its five) below the middle. */
    static void tapRow(AppDriver app, int below) {
        AppDriver.tap(AppDriver.seen(((OptionsPickerView<?>) app.view(R.id.options_picker_view)).getOptionsWv1()), 0.5f + below / 5f);
    }
}
