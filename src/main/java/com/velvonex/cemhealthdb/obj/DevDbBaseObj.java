/*
 * Summary of one entry without heart rate: statistics, a list of records and a time span.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;
import java.util.List;

/**
 * 不带心率单条数据概述
 */
public class DevDbBaseObj {
    private DevDataStatistics value;
    /**
     * Raw List type, so the element type is not checked, and callers must cast elements to
     * whatever type was stored.
     */
    private List datalist;
    private Date startTime;
    private Date endTime;

    public DevDbBaseObj(DevDataStatistics value, List datalist, Date startTime, Date endTime) {
        this.value = value;
        this.datalist = datalist;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public DevDataStatistics getValue() {
        return value;
    }

    public List getDatalist() {
        return datalist;
    }

    public Date getStartTime() {
        return startTime;
    }


    public Date getEndTime() {
        return endTime;
    }
}
