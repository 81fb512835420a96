/*
 * Entry summary with heart rate: adds hr statistics to DevDbBaseObj and passes value, list and
 * time span to the parent.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;
import java.util.List;

/**
 * 带心率
 */
public class DevDbTempObj extends DevDbBaseObj {
    private DevDataStatistics hr;


    public DevDbTempObj(DevDataStatistics value, DevDataStatistics hr, List list, Date startTime, Date endTime) {
        super(value, list, startTime, endTime);
        this.hr = hr;
    }

    public DevDataStatistics getHr() {
        return hr;
    }
}
