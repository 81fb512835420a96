/*
 * Chart data for the temperature category: passes the list, count, main statistics and complete
 * count to ChartShowInfo and keeps one extra statistics object, hr.
 */
package com.norribex.health.obj;

import com.velvonex.cemhealthdb.obj.DevDataStatistics;

import java.util.ArrayList;

/***
 *   用于 体温类型
 */
public class ChartShowInfoTemp extends  ChartShowInfo{
    private DevDataStatistics hr;
    public ChartShowInfoTemp(ArrayList datas, float count, DevDataStatistics value, DevDataStatistics hr, int completeCount) {
        super(datas, count, value, completeCount);
        this.hr=hr;
    }
    public DevDataStatistics getHr() {
        return hr;
    }
}
