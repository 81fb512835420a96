/*
 * Supplies ordered candidate (package, activity class) pairs for the OPPO self-start, power and
 * permission screens to NavigateStrategy. Several entries per list let one strategy cover both the
 * com.coloros and the com.oppo.safe package layouts. The context is only handed to the base
 * constructor.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ColorOS safe center (older builds under com.oppo.safe); list order is try order.
 */
public class OppoNavigateStrategy extends NavigateStrategy {
    /**
     * Two activity paths in com.coloros.safecenter come before the com.oppo.safe fallback;
     * Arrays.asList gives a fixed-size list.
     */
    public final static List<Pair<String, String>> startUpAction = Arrays.asList(
            Pair.create("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            Pair.create("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            Pair.create("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
    /**
     * Both candidates live in com.coloros.oppoguardelf and differ only in the powermanager
     * activity.
     */
    public final static List<Pair<String, String>> powerAction = Arrays.asList(
            Pair.create("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"),
            Pair.create("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerSaverModeActivity"));
    /**
     * The second pair carries a package with an empty activity string, unlike the first, which
     * names a full activity class.
     */
    public final static List<Pair<String, String>> permissionAction = Arrays.asList(
            Pair.create("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity"),
            Pair.create("com.oppo.safe", ""));

    public OppoNavigateStrategy(Context context) {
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
