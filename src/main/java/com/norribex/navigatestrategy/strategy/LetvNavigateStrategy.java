/*
 * LeTV strategy that points start-up and power navigation at the letvsafe package's auto-boot and
 * background-app screens, with LeTV start and sleep tips.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import com.norribex.navigatestrategy.R;

import java.util.Collections;
import java.util.List;

public class LetvNavigateStrategy extends NavigateStrategy {
    /**
     * A single candidate; if it cannot start, the letvsafe package's launcher activity is tried
     * instead.
     */
    public final static List<Pair<String, String>> startUpAction = Collections.singletonList(Pair.create("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
    /**
     * Power navigation first tries this screen, then the package launcher, then app details
     * settings on API 23+.
     */
    public final static List<Pair<String, String>> powerAction = Collections.singletonList(Pair.create("com.letv.android.letvsafe", "com.letv.android.letvsafe.BackgroundAppManageActivity"));
    /**
     * An empty list makes startPermissionManager skip straight to app details settings.
     */
    public final static List<Pair<String, String>> permissionAction = Collections.emptyList();

    public LetvNavigateStrategy(Context context) {
        super(context);
    }

    @Override
    public int getStartTip() {
        return R.string.auto_statip_letv;
    }

    @Override
    public int getSleepTip() {
        return R.string.sleep_tip_letv;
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
