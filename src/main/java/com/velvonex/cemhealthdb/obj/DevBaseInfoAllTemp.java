/*
 * Adds a heart-rate statistics object, hr, to DevBaseInfoAll; the other arguments are passed to
 * the parent constructor.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;
import java.util.List;

public class DevBaseInfoAllTemp extends DevBaseInfoAll {
    private DevDataStatistics hr;

    public DevBaseInfoAllTemp(DevDataStatistics value, DevDataStatistics hr, List<DevDbBaseObj> list, Date startTime, Date endTime) {
        super(value, list, startTime, endTime);
        this.hr = hr;
    }

    public DevDataStatistics getHr() {
        return hr;
    }
}
