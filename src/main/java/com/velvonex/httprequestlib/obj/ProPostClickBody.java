/*
 * Builds a clock-in body whose constructor sets all four fields at once; it has no setters or
 * getters, so no method changes them afterwards.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body clocking in before work.
 */
public class ProPostClickBody implements Serializable {
    private String punch_record_biz_ids;
    private long time;
    private float currentDaysCompletion;
    private int dataType;

    public ProPostClickBody(String punch_record_biz_ids, long time, float currentDaysCompletion, int dataType) {
        this.punch_record_biz_ids = punch_record_biz_ids;
        this.time = time;
        this.currentDaysCompletion = currentDaysCompletion;
        this.dataType = dataType;
    }
}
