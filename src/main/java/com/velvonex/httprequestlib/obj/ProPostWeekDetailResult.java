/*
 * Response wrapper holding a list of ProPostWeekDetail entries, with one shared punchType next to
 * the list.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class ProPostWeekDetailResult extends BaseServiceObj {
    private List<ProPostWeekDetail> data;
    /**
     * A top-level value, not per entry. It reads 0 if never set.
     */
    private int punchType;

    public int getPunchType() {
        return punchType;
    }

    public void setPunchType(int punchType) {
        this.punchType = punchType;
    }

    public List<ProPostWeekDetail> getData() {
        return data;
    }

    public void setData(List<ProPostWeekDetail> data) {
        this.data = data;
    }
}
