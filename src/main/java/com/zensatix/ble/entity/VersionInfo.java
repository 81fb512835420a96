/*
 * Exposes fixed identity strings for the SDK's API module, each returned unchanged by a static
 * getter.
 */
package com.zensatix.ble.entity;

public class VersionInfo {
    // api 模块
    public static final String VERSION_DESC = "zensatix_ble_sdk_api_base";
    //版本号(0_0_1:第几次提交（版本）)
    public static final String VERSION_INFO = "0_0_1";
    //项目名（ZensatixBleSDK_base:FD152）+ API类型(v0_0_1)
    public static final String KIT_NAME = "ZensatixBleSDK_base" + "_v0_0_1";

    public static String getApiVersion() {
        return VERSION_INFO;
    }

    public static String getKitName() {
        return KIT_NAME;
    }

    public static String getVersionDesc() {
        return VERSION_DESC;
    }

}
