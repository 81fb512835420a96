/*
 * Lists one health record entry by a numeric id and two long time values, addTime and date, all
 * read-only.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One health record of the list.
 */
public class HealthRecordData {
    private long healthRecordId;
    private long addTime;
    private long date;

    public long getHealthRecordId() {
        return healthRecordId;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getDate() {
        return date;
    }
}
