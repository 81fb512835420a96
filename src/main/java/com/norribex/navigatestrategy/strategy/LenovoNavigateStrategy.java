/*
 * Gives NavigateStrategy fixed, shared lists of (package, activity class) pairs for the self-start
 * and power screens on Lenovo phones, and an empty list for permissions. The context is only
 * passed on to the base constructor.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lenovo security (pure background) and power settings; no vendor permission screen.
 */
public class LenovoNavigateStrategy extends NavigateStrategy {
    /**
     * Each Pair holds the package name first and the fully qualified activity class second;
     * singletonList cannot be modified.
     */
    public final static List<Pair<String, String>> startUpAction = Collections.singletonList(Pair.create("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity"));
    /**
     * The '$' in the class name marks a nested activity class inside Settings.
     */
    public final static List<Pair<String, String>> powerAction = Collections.singletonList(Pair.create("com.lenovo.powersetting", "com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity"));
    /**
     * Empty, so this strategy provides no permission target.
     */
    public final static List<Pair<String, String>> permissionAction = Collections.emptyList();

    public LenovoNavigateStrategy(Context context) {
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
