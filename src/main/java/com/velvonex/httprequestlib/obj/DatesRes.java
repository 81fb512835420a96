/*
 * Service response whose data is a list of DatasResData entries; null until set.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class DatesRes extends BaseServiceObj {

    private List<DatasResData> data;

    public List<DatasResData> getData() {
        return data;
    }

    public void setData(List<DatasResData> data) {
        this.data = data;
    }
}
