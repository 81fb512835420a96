package com.norribex.health;

import android.widget.CheckBox;
import android.widget.EditText;

import com.norribex.health.activity.GetCodeActivity;
import com.norribex.health.activity.MineInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;

/**
 * The start command (README "Start"): runs the app as Android would, from MyApplication and the
 * launcher intent, with the stand-ins of stubs/ up, and goes through it as a user to the main
 * screen and its five tabs, printing each screen and, with native graphics
 * (-Drobolectric.graphicsMode=NATIVE; none on Linux Arm), saving a PNG of it under target/screens/.
 * Not a test of its own (the name does not end in Test); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final String PHONE = "13900000001";

    @Test
    public void start() {
        AppDriver app = AppDriver.start();
        boolean pictures = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        if (pictures) app.shots(new File("target/screens"));
        app.launch();
        toLogin(app);
        ((CheckBox) app.view(R.id.checkbox)).setChecked(true);
        app.type(R.id.edit_phone, PHONE).click(R.id.btn_getCode);
        app.reach(GetCodeActivity.class);
        app.type(R.id.edit_code, app.smsCode(PHONE)).click(R.id.btn_ok);
        app.settle(2000);
        if (app.current() instanceof MineInfoActivity) {
            completeProfile(app);
        }
        MainActivity main = app.reach(MainActivity.class);
        String[] tabs = {"home", "device", "sport", "group", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            AppStart.tab(app, i);
            System.out.println("[start] tab " + (i + 1) + ": " + tabs[i]);
            if (pictures) app.shot(main, String.format("%02d-MainActivity-%s.png", app.screens().size() + i + 1, tabs[i]));
        }
        System.out.println("[start] screens: " + app.screens());
    }

    /** First run from the launcher: Agree on the consent page, Got it on the permission page, on to the login screen. */
    static LoginActivity toLogin(AppDriver app) {
        app.click(R.id.btn_ok);
        app.click(R.id.btn_ok);
        return app.reach(LoginActivity.class);
    }

    /** Fills the profile on MineInfoActivity as a user: each field through its popup, then Done. */
    public static void completeProfile(AppDriver app) {
        app.click(R.id.view_userName);
        ((EditText) app.view(R.id.edit_name)).setText("Tester");
        app.click(R.id.btn_ok);
        for (int field : new int[]{R.id.view_userSex, R.id.view_userBirthday, R.id.view_userHeight,
                R.id.view_userWeight, R.id.view_userTarget}) {
            app.click(field).click(R.id.btn_ok);
        }
        app.click(R.id.btn_ok);
    }

    /** Selects the main screen's tab at the given position, as a tap on the bottom bar. */
    static void tab(AppDriver app, int position) {
        app.click(TABS[position]);
    }

    static final int[] TABS = {R.id.navigation_home, R.id.navigation_device, R.id.navigation_sport,
            R.id.navigation_discovery, R.id.navigation_me};
}
