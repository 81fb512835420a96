/*
 * Chart data for the drink category: keeps a further statistics object, spo, on top of the hr
 * statistics and base fields inherited from ChartShowInfoTemp.
 */
package com.norribex.health.obj;

import com.velvonex.cemhealthdb.obj.DevDataStatistics;

import java.util.ArrayList;

/**
 *    用于 饮水类别
 */
public class ChartShowInfoDrink extends  ChartShowInfoTemp{
    private DevDataStatistics spo;
    public ChartShowInfoDrink(ArrayList datalist, float count, DevDataStatistics value, DevDataStatistics hr,
                              DevDataStatistics spo, int completeCount) {
        super(datalist, count, value, hr, completeCount);
        this.spo=spo;
    }
    public DevDataStatistics getSpo() { return spo; }

}
