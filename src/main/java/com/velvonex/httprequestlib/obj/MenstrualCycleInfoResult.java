/*
 * Response wrapper that extends BaseServiceObj and carries a list of MenstrualCycleInfo records in
 * its data field.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class MenstrualCycleInfoResult extends BaseServiceObj {
    private List<MenstrualCycleInfo> data;

    public List<MenstrualCycleInfo> getData() {
        return data;
    }

    public void setData(List<MenstrualCycleInfo> data) {
        this.data = data;
    }
}
