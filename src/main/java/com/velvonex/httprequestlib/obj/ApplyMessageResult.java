/*
 * Service response whose data is a list of ApplyMessage items; the list stays null until set.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class ApplyMessageResult extends BaseServiceObj {
    private List<ApplyMessage> data;

    public List<ApplyMessage> getData() {
        return data;
    }

    public void setData(List<ApplyMessage> data) {
        this.data = data;
    }
}
