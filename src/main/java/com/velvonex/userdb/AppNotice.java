/*
 * Carries one app package name, given by constructor or setter and returned unchanged by the
 * getter; the no-argument constructor leaves it null.
 */
package com.velvonex.userdb;

/**
 * 应用消息类
 */
public class AppNotice {
    // 应用包名
    private String appPackage;
    public AppNotice(String appPackage) {
        this.appPackage = appPackage;
    }
    public AppNotice() {
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
