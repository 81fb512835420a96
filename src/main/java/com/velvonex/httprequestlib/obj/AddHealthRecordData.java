/*
 * Payload holding the id assigned to a newly added health record; it reads 0 until set.
 */
package com.velvonex.httprequestlib.obj;

public class AddHealthRecordData {
    private long healthRecordId;

    public long getHealthRecordId() {
        return healthRecordId;
    }

    public void setHealthRecordId(long healthRecordId) {
        this.healthRecordId = healthRecordId;
    }

}
