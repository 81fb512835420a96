/*
 * Response wrapper that extends BaseServiceObj and carries one ProPostStatistics object in its
 * data field.
 */
package com.velvonex.httprequestlib.obj;

public class ProPostStatisticsResult extends BaseServiceObj {
    private ProPostStatistics data;

    public ProPostStatistics getData() {
        return data;
    }

    public void setData(ProPostStatistics data) {
        this.data = data;
    }
}
