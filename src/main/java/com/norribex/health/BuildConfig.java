package com.norribex.health;

/**
 * Build flags of the app (the domestic build: WeChat/QQ buttons hidden, health upload on).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.norribex.health";
    public static final boolean showWechat = false;
    public static final boolean uploadHealth = true;
}
