package com.norribex.health.cycle;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norribex.health.AppDriver;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** What the cycle tests share: reading the stand-in server as the signed-in user, and a user's gestures. */
final class CycleTestSupport {
    private CycleTestSupport() {
    }

    /** The "data" of a GET on the stand-in server with the signed-in user's token. */
    static JsonElement server(String path) throws Exception {
        String sep = path.contains("?") ? "&" : "?";
        URL url = new URL(BackendServer.BASE_URL.replaceAll("/$", "") + path + sep + "access_token="
                + HealthNetConfig.getInstance().getAccess_token());
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        } finally {
            c.disconnect();
        }
    }

    static void await(AppDriver app, BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            app.settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Turns a number wheel to the item as a finger would (the change is reported). */
    static void turn(NumberPicker picker, int index) {
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    static void returnResult(AppDriver app, android.app.Activity parent, android.app.Activity child) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(child);
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        app.settle(500);
    }

    /** The watch stand-in in range and the app's watch SDK connected to it. */
    static standin.watch.Watch connectWatch(AppDriver app) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        standin.watch.Watch watch = standin.watch.Watch.install();
        com.velvonex.cemhealthble.ZensaTixBleSDK.getInstance().connectDev(standin.watch.Watch.MAC, standin.watch.Watch.NAME, true);
        await(app, () -> com.velvonex.cemhealthble.ZensaTixBleSDK.getInstance().isConnect());
        // the SDK configures the watch on its own thread after connecting; a test that ends
        // before it is done leaves it running into the next test's start
        for (int i = 0; i < 300 && configuring(); i++) app.settle(100);
        return watch;
    }

    private static boolean configuring() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getMethodName().equals("initDevInfo")) return true;
            }
        }
        return false;
    }

    static Date dayStart(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, daysFromToday);
        return c.getTime();
    }
}
