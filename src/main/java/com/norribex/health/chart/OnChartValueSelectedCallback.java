/*
 * Listener told which chart data item was selected, or that none is.
 */
package com.norribex.health.chart;

import com.norribex.health.chart.data.BaseChartData;

public interface OnChartValueSelectedCallback {
    void onValueSelected(BaseChartData data);

    void onNothingSelected();
}
