/*
 * Holds the permission name arrays and checks them through checkPermission, which
 * checkGpsPermission and checkStorageAndRequest also use. Other methods open this app's system
 * settings page and read the device's time zone, brand and language.
 */
package com.norribex.health.unit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.TimeZone;

public class SystemUtil {
    //定位权限
    public static final String[] GPSPermissionsO = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    //后台定位权限
    public static final String GpsBackgrounp = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
    //来电提醒、挂断、接听需要的权限
    public static final String[] PhoneCallPermissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS};
    /**
     * Request code passed to requestPermissions; the activity's onRequestPermissionsResult
     * receives 1020 for the storage request.
     */
    private static final int StorageRequestCode = 1020;

    //全部已授权时返回true
    public static boolean checkPermission(Context context, String... permissions) {
        // Returns false at the first permission that is not granted, and an empty list returns
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkGpsPermission(Context context) {
        return checkPermission(context, GPSPermissionsO);
    }

    /**
     * 存储权限：Android 10 起应用目录无需权限；否则未授权时发起申请并返回false
     */
    public static boolean checkStorageAndRequest(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermission(activity, permissions)) {
            return true;
        }
        // The request is asynchronous, so the method returns false right away and the caller
        // learns the user's choice only through the activity's result callback.
        ActivityCompat.requestPermissions(activity, permissions, StorageRequestCode);
        return false;
    }

    //打开应用详情，用户在设置里授权
    public static void toSetPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI with this app's package name selects this app's details screen.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    //如 GMT+08:00
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Passing false gives the standard-time name even during daylight saving, and
        // Locale.ENGLISH keeps the output independent of the device language.
        return TimeZone.getTimeZone(tz.getID()).getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
