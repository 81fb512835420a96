/*
 * Service response whose data is a list of GroupMessageNew items; the list stays null until set.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class GroupMessageNewResult extends BaseServiceObj {
    private List<GroupMessageNew> data;

    public List<GroupMessageNew> getData() {
        return data;
    }

    public void setData(List<GroupMessageNew> data) {
        this.data = data;
    }
}
