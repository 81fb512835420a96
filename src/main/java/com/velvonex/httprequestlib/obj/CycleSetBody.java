/*
 * Serializable cycle settings in days, for example timeApart 28 and physiologicalDays 5 for a
 * 28-day cycle with five period days; neither value is range-checked.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

public class CycleSetBody implements Serializable {
    private int timeApart;//两个周期之间经过的天数
    private int physiologicalDays;//生理期天数

    public int getTimeApart() {
        return timeApart;
    }

    public void setTimeApart(int timeApart) {
        this.timeApart = timeApart;
    }

    public int getPhysiologicalDays() {
        return physiologicalDays;
    }

    public void setPhysiologicalDays(int physiologicalDays) {
        this.physiologicalDays = physiologicalDays;
    }
}
