/*
 * Response wrapper that extends BaseServiceObj and carries one HealthUserInfo object in its data
 * field.
 */
package com.velvonex.httprequestlib.obj;

public class HealthUserInfoRes extends BaseServiceObj {
    private HealthUserInfo data;

    public HealthUserInfo getData() {
        return data;
    }

    public void setData(HealthUserInfo data) {
        this.data = data;
    }
}
