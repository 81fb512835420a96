/*
 * Coolpad strategy with one start-up screen in the security package and a Coolpad start tip. It
 * lists no power or permission screens and keeps the default sleep tip.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import com.norribex.navigatestrategy.R;

import java.util.Collections;
import java.util.List;

public class CoolpadNavigateStrategy extends NavigateStrategy {
    /**
     * A single candidate; if it cannot start, startActionIntent falls back to the package's
     * launcher activity.
     */
    public final static List<Pair<String, String>> startUpAction = Collections.singletonList(Pair.create("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain"));
    /**
     * With no power screens, checkPowerManagerAction is true only on API 23+, and
     * startPowerManager then opens app details settings.
     */
    public final static List<Pair<String, String>> powerAction = Collections.emptyList();
    /**
     * An empty list makes startPermissionManager open app details settings directly.
     */
    public final static List<Pair<String, String>> permissionAction = Collections.emptyList();

    public CoolpadNavigateStrategy(Context context) {
        super(context);
    }

    @Override
    public int getStartTip() {
        return R.string.auto_statip_coolpad;
    }

    @Override
    public List<Pair<String, String>> getSelfStartUpAction() {
        return startUpAction;
    }

    @Override
    public List<Pair<String, String>> getPowerManagerAction() {
        return powerAction;
    }

    @Override
    public List<Pair<String, String>> getPermissionAction() {
        return permissionAction;
    }
}
