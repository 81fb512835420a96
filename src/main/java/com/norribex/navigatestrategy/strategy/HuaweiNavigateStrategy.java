/*
 * Huawei strategy listing system-manager screens for start-up, power and permission settings, with
 * Huawei start and sleep tips. Each list repeats the same activities under two packages,
 * com.huawei.systemmanager and com.hihonor.systemmanager. Under the second package the class names
 * still begin with com.huawei.systemmanager, so they are written out in full. The leading-dot form
 * would prefix them with the hihonor package instead.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import com.norribex.navigatestrategy.R;

import java.util.Arrays;
import java.util.List;

public class HuaweiNavigateStrategy extends NavigateStrategy {
    /**
     * Tried in order until one starts. On a device with only the hihonor package, the four huawei
     * entries fail and the fifth is tried next; if all eight fail, either package's launcher is
     * tried.
     */
    public final static List<Pair<String, String>> startUpAction = Arrays.asList(
            Pair.create("com.huawei.systemmanager", ".startupmgr.ui.StartupNormalAppListActivity"),
            Pair.create("com.huawei.systemmanager", ".optimize.bootstart.BootStartActivity"),
            Pair.create("com.huawei.systemmanager", ".startupmgr.ui.StartupAwakedAppListActivity"),
            Pair.create("com.huawei.systemmanager", ".appcontrol.activity.StartupAppControlActivity"),
            Pair.create("com.hihonor.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            Pair.create("com.hihonor.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"),
            Pair.create("com.hihonor.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupAwakedAppListActivity"),
            Pair.create("com.hihonor.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
    /**
     * If none of these start and neither package's launcher opens, startPowerManager falls back to
     * app details settings on API 23+.
     */
    public final static List<Pair<String, String>> powerAction = Arrays.asList(
            Pair.create("com.huawei.systemmanager", ".power.ui.HwPowerManagerActivity"),
            Pair.create("com.huawei.systemmanager", ".optimize.process.ProtectActivity"),
            Pair.create("com.hihonor.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"),
            Pair.create("com.hihonor.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
    /**
     * The permission activity's class name does not share the package prefix, so both entries use
     * the full name. Failing these and the launchers, app details settings opens.
     */
    public final static List<Pair<String, String>> permissionAction = Arrays.asList(
            Pair.create("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"),
            Pair.create("com.hihonor.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));

    public HuaweiNavigateStrategy(Context context) {
        super(context);
    }

    @Override
    public int getStartTip() {
        return R.string.auto_statip_huawei;
    }

    @Override
    public List<Pair<String, String>> getSelfStartUpAction() {
        return startUpAction;
    }

    @Override
    public List<Pair<String, String>> getPermissionAction() {
        return permissionAction;
    }

    @Override
    public List<Pair<String, String>> getPowerManagerAction() {
        return powerAction;
    }

    @Override
    public int getSleepTip() {
        return R.string.sleep_tip_huawei;
    }
}
