/*
 * Service response whose data holds the CycleRemind switches; null until set.
 */
package com.velvonex.httprequestlib.obj;

public class CycleRemindResult extends BaseServiceObj {
    private CycleRemind data;

    public CycleRemind getData() {
        return data;
    }

    public void setData(CycleRemind data) {
        this.data = data;
    }
}
