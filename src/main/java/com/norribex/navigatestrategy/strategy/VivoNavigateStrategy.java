/*
 * Supplies ordered (package, activity class) candidates for the vivo self-start, power and
 * permission screens to NavigateStrategy. The lists span both com.vivo.permissionmanager and
 * com.iqoo.secure packages, and the context is only passed to the base constructor.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * i Manager (iqoo.secure) and the vivo permission manager; list order is try order.
 */
public class VivoNavigateStrategy extends NavigateStrategy {
    /**
     * The permission-manager BgStartUpManagerActivity is first, then two com.iqoo.secure
     * phoneoptimize activities.
     */
    public final static List<Pair<String, String>> startUpAction = Arrays.asList(
            Pair.create("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            Pair.create("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            Pair.create("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
    /**
     * A single unmodifiable entry in a separate com.iqoo.powersaving package.
     */
    public final static List<Pair<String, String>> powerAction = Collections.singletonList(Pair.create("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"));
    /**
     * The second pair gives only the com.iqoo.secure package with an empty activity string.
     */
    public final static List<Pair<String, String>> permissionAction = Arrays.asList(
            Pair.create("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"),
            Pair.create("com.iqoo.secure", ""));

    public VivoNavigateStrategy(Context context) {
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
