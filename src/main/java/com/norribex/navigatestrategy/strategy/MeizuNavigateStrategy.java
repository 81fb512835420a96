/*
 * Returns fixed (package, activity class) pairs for Meizu's self-start, power and permission
 * screens to NavigateStrategy. The context only reaches the base constructor.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Flyme phone manager (com.meizu.safe).
 */
public class MeizuNavigateStrategy extends NavigateStrategy {
    /**
     * All three targets share the com.meizu.safe package and differ only in activity; each list is
     * an unmodifiable single entry.
     */
    public final static List<Pair<String, String>> startUpAction = Collections.singletonList(Pair.create("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
    public final static List<Pair<String, String>> powerAction = Collections.singletonList(Pair.create("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"));
    /**
     * Unlike the Lenovo, Samsung and ZTE strategies, this one has a permission target.
     */
    public final static List<Pair<String, String>> permissionAction = Collections.singletonList(Pair.create("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));

    public MeizuNavigateStrategy(Context context) {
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
