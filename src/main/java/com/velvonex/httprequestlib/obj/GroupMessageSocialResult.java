/*
 * Service response whose data is a list of GroupMessageSocial items; the list stays null until
 * set.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class GroupMessageSocialResult extends BaseServiceObj {
    private List<GroupMessageSocial> data;

    public List<GroupMessageSocial> getData() {
        return data;
    }

    public void setData(List<GroupMessageSocial> data) {
        this.data = data;
    }

}
