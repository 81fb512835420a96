/*
 * Response wrapper that extends BaseServiceObj and carries one RefreshTokenData object in its data
 * field.
 */
package com.velvonex.httprequestlib.obj;

public class RefreshTokenResult extends BaseServiceObj {
    private RefreshTokenData data;

    public RefreshTokenData getData() {
        return data;
    }

    public void setData(RefreshTokenData data) {
        this.data = data;
    }
}
