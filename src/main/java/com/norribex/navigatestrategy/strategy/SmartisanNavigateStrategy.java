/*
 * Hands NavigateStrategy Smartisan's single self-start (invoke history) and permission targets as
 * (package, activity class) pairs. It has no power target. The context only reaches the base
 * constructor.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Smartisan security center: start-up history and the permission screen; no power screen.
 */
public class SmartisanNavigateStrategy extends NavigateStrategy {
    /**
     * The self-start and permission targets share the com.smartisanos.security package.
     */
    public final static List<Pair<String, String>> startUpAction = Collections.singletonList(Pair.create("com.smartisanos.security", "com.smartisanos.security.invokeHistory.InvokeHistoryActivity"));
    /**
     * Empty list, so this strategy offers no power-management target.
     */
    public final static List<Pair<String, String>> powerAction = Collections.emptyList();
    public final static List<Pair<String, String>> permissionAction = Collections.singletonList(Pair.create("com.smartisanos.security", "com.smartisanos.security.PermissionsActivity"));

    public SmartisanNavigateStrategy(Context context) {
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
