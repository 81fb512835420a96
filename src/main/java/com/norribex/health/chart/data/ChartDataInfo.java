/*
 * One timestamped value for a chart point, with an optional end time for a period.
 */
package com.norribex.health.chart.data;

import java.util.Date;

/**
 * 血氧&心率&血压数据
 */
public class ChartDataInfo extends BaseChartData {

    private float value;//值

    public ChartDataInfo(Date time, float value) {
        super(time);
        this.value = value;
    }

    public ChartDataInfo(Date time, Date endTime, float value) {
        super(time, endTime);
        this.value = value;
    }

    public ChartDataInfo(long time, float value) {
        super(time);
        this.value = value;
    }

    public ChartDataInfo(long time, long endTime, float value) {
        super(time, endTime);
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

}
