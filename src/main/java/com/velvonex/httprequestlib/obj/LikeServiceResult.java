/*
 * Response wrapper that extends BaseServiceObj and carries a single LikeResult in its data field.
 */
package com.velvonex.httprequestlib.obj;

public class LikeServiceResult extends BaseServiceObj {
    private LikeResult data;

    public LikeResult getData() {
        return data;
    }

    public void setData(LikeResult data) {
        this.data = data;
    }
}
