/*
 * Entry summary with heart-rate and oxygen statistics. It adds spo on top of DevDbTempObj, which
 * holds hr and passes the rest to DevDbBaseObj.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;
import java.util.List;

/**
 * 带心率，血氧
 */
public class DevDbDrinkObj extends DevDbTempObj {
    private DevDataStatistics spo;

    public DevDbDrinkObj(DevDataStatistics value, DevDataStatistics hr, DevDataStatistics spo, List list, Date startTime, Date endTime) {
        super(value, hr, list, startTime, endTime);
        this.spo = spo;
    }

    public DevDataStatistics getSpo() {
        return spo;
    }

}
