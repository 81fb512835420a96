/*
 * Response wrapper that extends BaseServiceObj and carries a list of FixedInfo entries in its data
 * field.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class ResFixedList extends BaseServiceObj {

    private List<FixedInfo> data;

    public List<FixedInfo> getData() {
        return data;
    }

    public void setData(List<FixedInfo> data) {
        this.data = data;
    }
}
