/*
 * Base class that turns a subclass's lists of (package, class) pairs into install checks and
 * navigation, and its tip resource ids into strings. Subclasses supply the three lists and may
 * override getStartTip and getSleepTip. Start-up navigation has no settings fallback. Permission
 * and power navigation fall back to this app's details settings page.
 */
package com.norribex.navigatestrategy.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import com.norribex.navigatestrategy.PermissionInternalUtils;
import com.norribex.navigatestrategy.R;

import java.util.List;

public abstract class NavigateStrategy {

    public Context mContext;

    public NavigateStrategy(Context context) {
        this.mContext = context;
    }

    public abstract List<Pair<String, String>> getSelfStartUpAction();

    public abstract List<Pair<String, String>> getPowerManagerAction();

    public abstract List<Pair<String, String>> getPermissionAction();

    /**
     * Resolves the resource id from getStartTip, so a subclass changes the text by overriding only
     * that id method.
     */
    public String getStartTipText() {
        return mContext.getString(getStartTip());
    }

    public int getStartTip() {
        return R.string.auto_statip_default;
    }

    public String getSleepTipText() {
        return mContext.getString(getSleepTip());
    }

    public int getSleepTip() {
        return R.string.sleep_tip_default;
    }

    public boolean checkSelfStartUpAction() {
        return PermissionInternalUtils.checkPackageExist(mContext, getSelfStartUpAction());
    }

    public boolean checkPowerManagerAction() {
        // On API 23+ this is always true, matching startPowerManager's settings fallback on those
        // versions.
        return PermissionInternalUtils.checkPackageExist(mContext, getPowerManagerAction())
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final boolean defaultSetting() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a "package:" URI naming this app, so the details page opens for this app
            // itself.
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            if (!(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    public boolean startStartUpManager() {
        // No settings fallback here: if no listed screen or package launcher starts, the result is
        // false.
        return PermissionInternalUtils.startActionIntent(mContext, getSelfStartUpAction());
    }


    public boolean startPermissionManager() {
        // An empty list skips the intent attempts and opens app details settings at once.
        if (getPermissionAction().isEmpty()) {
            return defaultSetting();
        }
        if (PermissionInternalUtils.startActionIntent(mContext, getPermissionAction())) {
            return true;
        }
        return defaultSetting();
    }


    public boolean startPowerManager() {
        boolean success = PermissionInternalUtils.startActionIntent(mContext, getPowerManagerAction());
        // The app details fallback applies only from API 23; older devices return the list result
        // as is.
        if (!success && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            success = defaultSetting();
        }
        return success;
    }

}
