/*
 * Provides Samsung (package, activity class) candidates for the self-start and battery screens to
 * NavigateStrategy. It has no permission list, and the context only reaches the base constructor.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Samsung device care (China builds under sm_cn). No vendor permission screen, so permissions go
 * to app details.
 */
public class SamsungNavigateStrategy extends NavigateStrategy {
    /**
     * The same AutoRunActivity class name appears under two packages, with sm_cn listed before sm.
     */
    public final static List<Pair<String, String>> startUpAction = Arrays.asList(
            Pair.create("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"),
            Pair.create("com.samsung.android.sm", "com.samsung.android.sm.ui.ram.AutoRunActivity"));
    /**
     * Three packages share one BatteryActivity class name, with com.samsung.android.lool first,
     * then sm_cn, then sm.
     */
    public final static List<Pair<String, String>> powerAction = Arrays.asList(
            Pair.create("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            Pair.create("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            Pair.create("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
    /**
     * Empty, so no vendor permission target comes from this strategy.
     */
    public final static List<Pair<String, String>> permissionAction = Collections.emptyList();

    public SamsungNavigateStrategy(Context context) {
        super(context);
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
