/*
 * Static helpers that check whether a package is installed and start a package's activities by
 * explicit class name. The fallback is the package's launcher. Each start attempt returns false
 * instead of throwing when the target is missing or cannot start. startActionIntent tries each
 * (package, class) pair in list order, then the launcher of each distinct package.
 */
package com.norribex.navigatestrategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashSet;
import java.util.List;

public class PermissionInternalUtils {

    /**
     * Returns true as soon as any pair's package is installed, reading only the package half of
     * each pair; an empty list gives false.
     */
    public static boolean checkPackageExist(Context context, List<Pair<String, String>> actions) {
        for (Pair<String, String> action : actions) {
            if (PermissionInternalUtils.checkPackage(action.first, context)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkPackage(String packname, Context context) {
        PackageInfo info = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an absent package; info then stays
            // null and the method returns false.
            info = packageManager.getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    public static boolean launchIntentForPackage(String packageName, Context context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    public static boolean startIntent(Context context, String packageName, String intentAction) {
        // A null or empty class name means "open the package's launcher activity" instead of a
        // specific screen.
        if (TextUtils.isEmpty(intentAction)) {
            return launchIntentForPackage(packageName, context);
        }

        try {
            if (intentAction.charAt(0) == '.') {
                // A leading dot is shorthand for a class inside the package, e.g.
                // "com.huawei.systemmanager" plus ".power.ui.HwPowerManagerActivity" gives
                // "com.huawei.systemmanager.power.ui.HwPowerManagerActivity".
                intentAction = packageName + intentAction;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(packageName, intentAction);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Throws when the class does not exist or cannot be started; the catch turns that into
            // a false result.
            context.startActivity(intent);
            return true;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    /**
     * The first pass stops at the first pair that starts. The second pass dedupes package names,
     * so a package listed several times gets one launcher attempt. HashSet order is unspecified,
     * so that pass may try packages in a different order than the list. An empty list returns
     * false.
     */
    public static boolean startActionIntent(Context context, List<Pair<String, String>> actions) {
        for (int i = 0; i < actions.size(); i++) {
            try {
                if (startIntent(context, actions.get(i).first, actions.get(i).second))
                    return true;
            } catch (Throwable ignore) {
                // try the next candidate
            }
        }
        // fall back to launching each package's main activity
        HashSet<String> pkgNames = new HashSet<>();
        for (Pair<String, String> pkgAndAction : actions) {
            pkgNames.add(pkgAndAction.first);
        }
        for (String pkg : pkgNames) {
            try {
                if (startIntent(context, pkg, null))
                    return true;
            } catch (Throwable ignore) {
                // try the next package
            }
        }
        return false;
    }

}
