/*
 * Holds the read-only result of a firmware version check: the version string, where to download
 * it, an MD5 digest string, and two free texts.
 */
package com.velvonex.httprequestlib.obj;

/**
 * data of the firmware version check.
 */
public class FirmwareVersion {
    private String versionCode;
    private String downloadUrl;
    private String md5;
    private String remark;
    private String upgradeHints;

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpgradeHints() {
        return upgradeHints;
    }
}
