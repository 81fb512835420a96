/*
 * Response wrapper that extends BaseServiceObj and carries a list of HealthRecordData entries in
 * its data field.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class HealthRecordRes extends BaseServiceObj {
   private List<HealthRecordData> data;

    public List<HealthRecordData> getData() {
        return data;
    }

    public void setData(List<HealthRecordData> data) {
        this.data = data;
    }
}
