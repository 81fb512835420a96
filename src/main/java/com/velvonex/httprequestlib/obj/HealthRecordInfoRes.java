/*
 * Response wrapper that extends BaseServiceObj and carries one HealthRecordInfoData object in its
 * data field.
 */
package com.velvonex.httprequestlib.obj;

public class HealthRecordInfoRes extends BaseServiceObj {
    private HealthRecordInfoData data;

    public HealthRecordInfoData getData() {
        return data;
    }

    public void setData(HealthRecordInfoData data) {
        this.data = data;
    }
}
