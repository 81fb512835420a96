package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * One menstrual record to delete, keyed like the record sent: user id and its date time.
 */
public class DeleteCycleInfoBody implements Serializable {
    private String userId;
    private long dateTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}
