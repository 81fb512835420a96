/*
 * Bundles overall statistics, the per-interval chart points and a list of daily sums for one
 * chart. The constructor stores the given objects as they are, and the getters hand back those
 * same references.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.List;

public class ChartDataInfoDb {
    private DevDataStatistics statistics;
    private List<CharDataObj> charDataObjs;
    private List<Long> daySum;

    public ChartDataInfoDb(DevDataStatistics statistics, List<CharDataObj> charDataObjs, List<Long> daySum) {
        this.statistics = statistics;
        this.charDataObjs = charDataObjs;
        this.daySum = daySum;
    }

    public DevDataStatistics getStatistics() {
        return statistics;
    }


    public List<CharDataObj> getCharDataObjList() {
        return charDataObjs;
    }


    public List<Long> getDaySum() {
        return daySum;
    }
}
