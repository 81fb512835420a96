/*
 * Gives NavigateStrategy one (package, activity class) target each for the MIUI auto-start,
 * battery and permission screens. Each list is an unmodifiable single entry, and the context only
 * reaches the base constructor.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * MIUI security center: auto-start list, the battery saver's per-app settings and the permission editor.
 */
public class XiaomiNavigateStrategy extends NavigateStrategy {
    /**
     * The activity class sits under com.miui.permcenter while the package is
     * com.miui.securitycenter; the pair keeps the two separate.
     */
    public final static List<Pair<String, String>> startUpAction = Collections.singletonList(Pair.create("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
    /**
     * The power target uses a different package, com.miui.powerkeeper.
     */
    public final static List<Pair<String, String>> powerAction = Collections.singletonList(Pair.create("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
    public final static List<Pair<String, String>> permissionAction = Collections.singletonList(Pair.create("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));

    public XiaomiNavigateStrategy(Context context) {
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
