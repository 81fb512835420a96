/*
 * Checks and requests two system permissions: exemption from battery optimization and drawing over
 * other apps. checkTarget gates every step on Android 6.0 (API 23), the first level with these
 * settings screens. The check methods only report the current state. toOpenOverlayPermission and
 * ignoreBattery open the system screen where the user decides, and return without waiting for the
 * answer, so the state must be checked again once the user comes back.
 */
package com.norribex.navigatestrategy;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtil {

    public static boolean checkPowerIgnore(Context context) {
        if (checkTarget()) {
            // A null context gives a null manager, and so false, rather than a
            // NullPointerException.
            PowerManager manager = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            /* a non-null manager implies a non-null context */
            return manager != null && manager.isIgnoringBatteryOptimizations(context.getPackageName());
        } else {
            // Below API 23 there is no battery optimization, so the app counts as exempt.
            return true;
        }
    }

    public static boolean checkWindowOverlay(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (manager == null) return false;
            int mode = manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
            // Either check is enough. The setting may report false while the app op already reads
            // MODE_ALLOWED.
            return Settings.canDrawOverlays(context) || (mode == AppOpsManager.MODE_ALLOWED);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            // Below API 23 AppOpsManager and checkOp are reached by reflection. Any failure in
            // this block, including a missing field or method, falls to the catch and gives false.
            try {
                /* get Context.APP_OPS_SERVICE */
                Class<?> contextClass = Class.forName("android.content.Context");
                Field fieldAppOpManger = contextClass.getDeclaredField("APP_OPS_SERVICE");
                fieldAppOpManger.setAccessible(true);
                Object stringOpManager = fieldAppOpManger.get(contextClass);
                if (!(stringOpManager instanceof String)) return false;
                Object serviceAppOpManager = contextClass.getMethod("getSystemService", String.class)
                        .invoke(context, stringOpManager);
                /* get method check Op */
                Class<?> appOpsClass = Class.forName("android.app.AppOpsManager");
                Field fieldAppOpAllow = appOpsClass.getDeclaredField("MODE_ALLOWED");
                fieldAppOpAllow.setAccessible(true);
                Method methodCheckOp = appOpsClass.getMethod("checkOp", int.class, int.class, String.class);
                /* invoke check op */
                @SuppressLint("DiscouragedPrivateApi")
                Object modeResule = methodCheckOp.invoke(serviceAppOpManager, 24, Binder.getCallingUid(), context.getPackageName());
                // A null result throws here, and the catch below turns that into false.
                if (modeResule == null)
                    throw new NullPointerException("null cannot be cast to non-null type kotlin.Int");
                return (Integer) modeResule == fieldAppOpAllow.getInt(appOpsClass);
            } catch (Exception t) {
                return false;
            }
        }
    }

    public static void toOpenOverlayPermission(Context context) {
        // Below API 23 there is no overlay settings screen, so the call does nothing.
        if (context == null || !checkTarget()) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Some devices have no activity for this action, so the user gets a short notice
            // instead of a crash.
            Toast.makeText(context, "draw overlay: activity not found", Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("BatteryLife")
    public static boolean ignoreBattery(Context context) {
        if (context != null && checkTarget()) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                // True means only that the request screen was started, not that the exemption was
                // granted.
                return true;
            } catch (Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean checkTarget() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
