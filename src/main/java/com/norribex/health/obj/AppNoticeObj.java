/*
 * Holds one app's name, package and forwarding switch; only the switch can change after
 * construction.
 */
package com.norribex.health.obj;

/**
 * 通知转发里可选的应用，按应用名排序
 */
public class AppNoticeObj implements Comparable<AppNoticeObj> {
    private String appName;
    private String appPackage;
    private boolean open;

    public AppNoticeObj(String appName, String appPackage, boolean open) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.open = open;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public int compareTo(AppNoticeObj o) {
        // String.valueOf turns a null name into "null", so sorting does not throw and such items
        // sort as that text; case is ignored, so "alpha" comes before "Beta".
        return String.valueOf(appName).compareToIgnoreCase(String.valueOf(o.appName));
    }
}
