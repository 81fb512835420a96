/*
 * Response wrapper whose data is a single ResDialListData.DialsBean, the same element type used
 * inside that list class.
 */
package com.velvonex.httprequestlib.obj;

public class ResDialIinfoData extends BaseServiceObj {
    private ResDialListData.DialsBean data;

    public ResDialListData.DialsBean getData() {
        return data;
    }

    public void setData(ResDialListData.DialsBean data) {
        this.data = data;
    }
}
