package com.norribex.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 6.0 及以上需要动态申请权限
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Activity 本身，或 Fragment 所在的 Activity
     */
    public static Activity getActivity(Object object) {
        if (object instanceof Activity) return (Activity) object;
        if (object instanceof Fragment) return ((Fragment) object).getActivity();
        return null;
    }

    /**
     * 还未授予的权限
     */
    public static List<String> getDeniedPermissions(Object object, String... permissions) {
        List<String> denied = new ArrayList<>();
        Context context = getActivity(object);
        if (permissions == null) return denied;
        for (String permission : permissions) {
            if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
