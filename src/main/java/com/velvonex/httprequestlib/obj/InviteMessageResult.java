/*
 * Response wrapper that extends BaseServiceObj and carries a list of InviteMessage entries in its
 * data field.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class InviteMessageResult extends BaseServiceObj {
    private List<InviteMessage> data;

    public List<InviteMessage> getData() {
        return data;
    }

    public void setData(List<InviteMessage> data) {
        this.data = data;
    }
}
