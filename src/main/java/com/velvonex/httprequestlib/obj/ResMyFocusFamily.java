/*
 * Response wrapper that extends BaseServiceObj and carries a list of MyFocusFamily entries in its
 * data field.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class ResMyFocusFamily extends BaseServiceObj{
    private List<MyFocusFamily> data;

    public List<MyFocusFamily> getData() {
        return data;
    }

    public void setData(List<MyFocusFamily> data) {
        this.data = data;
    }
}
