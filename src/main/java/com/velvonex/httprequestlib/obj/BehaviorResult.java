/*
 * Service response whose data is the list of BehaviorInfo entries; null until set.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class BehaviorResult extends BaseServiceObj {

    private List<BehaviorInfo> data;

    public List<BehaviorInfo> getData() {
        return data;
    }

    public void setData(List<BehaviorInfo> data) {
        this.data = data;
    }
}
