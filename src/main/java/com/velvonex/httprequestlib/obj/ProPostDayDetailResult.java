/*
 * Response wrapper holding a list of ProPostDayDetail entries. A single punchType value sits
 * beside the list, not inside each entry.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class ProPostDayDetailResult extends BaseServiceObj {
    private List<ProPostDayDetail> data;
    /**
     * One value for the whole response, so every entry in data shares it. It defaults to 0 if
     * absent.
     */
    private int punchType;

    public int getPunchType() {
        return punchType;
    }

    public void setPunchType(int punchType) {
        this.punchType = punchType;
    }

    public List<ProPostDayDetail> getData() {
        return data;
    }

    public void setData(List<ProPostDayDetail> data) {
        this.data = data;
    }
}
