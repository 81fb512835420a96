/*
 * Service response for the app update check, carrying an AppNewVersionData in data, null until
 * set.
 */
package com.velvonex.httprequestlib.obj;

/**
 * app是否有更新
 */
public class AppNewVerSionRes extends BaseServiceObj {
    private AppNewVersionData data;

    public AppNewVersionData getData() {
        return data;
    }

    public void setData(AppNewVersionData data) {
        this.data = data;
    }
}
