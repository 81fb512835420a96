/*
 * Read-only reply data of a version check: the version code, download address, MD5 and size all
 * come as strings, and status as an int. No setter exists, so nothing in the class writes these
 * fields.
 */
package com.velvonex.httprequestlib.obj;

/**
 * data of the app version check.
 */
public class AppNewVersionData {
    private String versionCode;
    private String downloadUrl;
    private String md5;
    private String remark;
    private String size;
    private int status;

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

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }
}
