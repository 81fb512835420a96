package com.norribex.health.background;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.norribex.health.AppDriver;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.service.HealthService;
import com.norribex.health.service.HealthServiceHelp;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.userdb.UserBaseInfoDB;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.watch.Watch;

/**
 * A signed-in user with a bound watch in range, and the health service started as
 * MainActivity.onCreate starts it (HealthServiceHelp: bind, then WorkManager MyWork ->
 * startForegroundService). The main screen itself is not opened: its tabs are another part's work.
 */
class RunningService {
    final AppDriver app;
    final Watch watch;
    final HealthService service;
    /** Other services the app started meanwhile. */
    final List<Intent> others = new ArrayList<>();

    RunningService(String phone) {
        Application ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        watch = Watch.install();
        app = AppDriver.start().signIn(phone);
        // distance and temperature units as UnitActivity keeps them
        UserBaseInfoDB user = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        user.setUnitType("1");
        user.setTempUnitType("3");
        DaoHelp.getInstance().updateUserBaseInfo(user);
        // the bind answer as ConnectDeviceActivity hands it to DeviceManager
        UserDeviceData data = new UserDeviceData();
        data.setDeviceIotId("iot-" + phone);
        data.setDeviceId("dev-" + phone);
        data.setMac(Watch.MAC);
        data.setDeviceName(Watch.NAME);
        data.setSn(watch.sn);
        data.setKey("key");
        DeviceManager.getInstance().setDevice(data);
        // As bindService(BIND_AUTO_CREATE) from MainActivity.onCreate does: the service is created
        // and its binder handed to HealthServiceHelp; then WorkManager's MyWork starts it.
        Intent bind = new Intent(ctx, HealthService.class);
        ServiceController<HealthService> controller = Robolectric.buildService(HealthService.class, bind).create();
        service = controller.get();
        shadowOf(ctx).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        // androidx.startup's WorkManagerInitializer from the manifest, which Robolectric does not run
        AppInitializer.getInstance(ctx).initializeComponent(WorkManagerInitializer.class);
        HealthServiceHelp.getInstance().init(ctx);
        Intent start = null;
        for (int i = 0; i < 100 && start == null; i++) {
            Intent next = shadowOf(ctx).getNextStartedService();
            if (next == null) {
                app.settle(100);
            } else if (HealthService.class.getName().equals(next.getComponent().getClassName())) {
                start = next;
            } else {
                others.add(next);
            }
        }
        if (start == null) throw new AssertionError("HealthService not started");
        controller.withIntent(start).startCommand(0, 1);
        app.settle(500);
    }

    /** Another phone's call to the stand-in server (token may be null); returns the reply. */
    static com.google.gson.JsonObject post(String path, String json, String token) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(standin.BackendServer.BASE_URL + path
                    + (token == null ? "" : "?access_token=" + token)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return com.google.gson.JsonParser.parseString(new String(c.getInputStream().readAllBytes(),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** A GPS fix where the phone is. */
    static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /**
     * Waits until the watch is connected and set up, the sync after connecting is over, the sync's thread has ended (it
     * asks for the weather's fix once SyncDeviceDataAll returns) and the locator is idle again, a fix at the place given
     * answering what it asked: the app's locator serves one purpose at a time.
     */
    void awaitSyncedAt(double lat, double lng) {
        com.norribex.health.device.WatchAtHand.awaitConnected(app);
        until(() -> {
            fix(lat, lng);
            return org.robolectric.util.ReflectionHelpers.getField(service, "syncDataType") == com.velvonex.cemhealthble.type.SyncDataType.End
                    && !serviceThreadRunning()
                    && com.velvonex.gaodemap.MyGaoDeLocation.getInstance().getLocationFuntion() == com.velvonex.enumtype.LocationFuntion.None;
        });
    }

    /** Whether a thread that HealthService started with new Thread(runnable) is still running. */
    static boolean serviceThreadRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            int n = stack.length;
            if (n > 1 && stack[n - 1].getClassName().equals(Thread.class.getName())
                    && stack[n - 2].getClassName().startsWith(HealthService.class.getName() + "$")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app until the condition holds (60 s at most). */
    void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            app.settle(100);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not reached; watch got " + watch.received);
    }
}
