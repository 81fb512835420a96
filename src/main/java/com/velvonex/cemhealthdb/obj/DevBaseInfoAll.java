/*
 * Summary for a time range: overall statistics plus a list of per-entry summaries.
 * DevBaseInfoAllTemp extends it with heart-rate statistics, and DevBaseInfoAllDrink adds one more
 * statistics object on top.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;
import java.util.List;

public class DevBaseInfoAll {
    private DevDataStatistics value;
    private Date startTime;
    private Date endTime;

    private List<DevDbBaseObj> objList;

    /**
     * The argument order differs from the field order: the list comes before the dates.
     */
    public DevBaseInfoAll(DevDataStatistics value, List<DevDbBaseObj> objList, Date startTime, Date endTime) {
        this.value = value;
        this.startTime = startTime;
        this.endTime = endTime;
        this.objList = objList;
    }

    public DevDataStatistics getValue() {
        return value;
    }

    public List<DevDbBaseObj> getObjList() {
        return objList;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
