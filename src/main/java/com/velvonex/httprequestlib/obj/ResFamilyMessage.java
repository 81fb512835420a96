/*
 * Response wrapper that extends BaseServiceObj and carries a list of FamilyMessage entries in its
 * data field.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class ResFamilyMessage extends BaseServiceObj{
    private List<FamilyMessage> data;

    public List<FamilyMessage> getData() {
        return data;
    }

    public void setData(List<FamilyMessage> data) {
        this.data = data;
    }
}
