/*
 * Chart point for one time or period that carries a list of colour levels. The list is created
 * lazily on the first add.
 */
package com.norribex.health.chart.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarDataInfoHL extends BaseChartData {
    private List<ChartColorLevel> dataInfoList;

    public BarDataInfoHL(Date time) {
        super(time);
    }

    public BarDataInfoHL(long time) {
        super(time);
    }

    public BarDataInfoHL(Date time, Date endTime) {
        super(time, endTime);
    }

    public BarDataInfoHL(long time, long endTime) {
        super(time, endTime);
    }

    public List<ChartColorLevel> getDataInfoList() {
        // Returns null until a level is added or a list is set.
        return dataInfoList;
    }

    /**
     * Later adds append to the list passed in here, since it is stored without a copy.
     */
    public void setDataInfoList(List<ChartColorLevel> dataInfoList) {
        this.dataInfoList = dataInfoList;
    }

    public void addDataLevelData(ChartColorLevel data) {
        if (dataInfoList == null) {
            dataInfoList = new ArrayList<>();
        }
        dataInfoList.add(data);
    }
}
