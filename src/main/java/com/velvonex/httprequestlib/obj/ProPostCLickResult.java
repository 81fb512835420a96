/*
 * Response wrapper that extends BaseServiceObj and carries one ProPostCLick in its data field.
 */
package com.velvonex.httprequestlib.obj;

public class ProPostCLickResult extends BaseServiceObj {
    private ProPostCLick data;

    public ProPostCLick getData() {
        return data;
    }

    public void setData(ProPostCLick data) {
        this.data = data;
    }
}
