/*
 * Returns ZTE (package, activity class) targets for the auto-run and clean settings screens to
 * NavigateStrategy. The permission list is empty, and the context only reaches the base
 * constructor.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ZTE heartyservice: auto-run manager and the background clean settings; no vendor permission screen.
 */
public class ZteNavigateStrategy extends NavigateStrategy {
    /**
     * Both targets share the com.zte.heartyservice package.
     */
    public final static List<Pair<String, String>> startUpAction = Collections.singletonList(Pair.create("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager"));
    public final static List<Pair<String, String>> powerAction = Collections.singletonList(Pair.create("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity"));
    /**
     * Empty, so no permission target comes from this strategy.
     */
    public final static List<Pair<String, String>> permissionAction = Collections.emptyList();

    public ZteNavigateStrategy(Context context) {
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
