/*
 * Extends the heart-rate range summary with one more statistics object, spo. The first five
 * arguments go to DevBaseInfoAllTemp unchanged.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;
import java.util.List;

public class DevBaseInfoAllDrink extends DevBaseInfoAllTemp {
    private DevDataStatistics spo;

    public DevBaseInfoAllDrink(DevDataStatistics value, DevDataStatistics hr, DevDataStatistics spo, List<DevDbBaseObj> list, Date startTime, Date endTime) {
        super(value, hr, list, startTime, endTime);
        this.spo = spo;
    }

    public DevDataStatistics getSpo() {
        return spo;
    }
}
