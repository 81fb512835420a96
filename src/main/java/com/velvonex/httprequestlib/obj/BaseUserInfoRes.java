/*
 * Service response whose data holds a BaseUserInfoResData; null until set.
 */
package com.velvonex.httprequestlib.obj;

public class BaseUserInfoRes extends BaseServiceObj {
    private BaseUserInfoResData data;

    public BaseUserInfoResData getData() {
        return data;
    }

    public void setData(BaseUserInfoResData data) {
        this.data = data;
    }
}
