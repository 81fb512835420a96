/*
 * Response wrapper that extends BaseServiceObj and carries one ProPostNewest record in its data
 * field.
 */
package com.velvonex.httprequestlib.obj;

public class ProPostNewestResult extends BaseServiceObj {
    private ProPostNewest data;

    public ProPostNewest getData() {
        return data;
    }

    public void setData(ProPostNewest data) {
        this.data = data;
    }
}
