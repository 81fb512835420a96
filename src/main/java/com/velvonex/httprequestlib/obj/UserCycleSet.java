/*
 * Serializable bean for a user's cycle settings: an interval, a count of days and the user ID.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

public class UserCycleSet implements Serializable {

    /**
     * timeApart : 1
     * physiologicalDays : 15
     */

    private int timeApart; //	int	Y	间隔
    /**
     * Both int fields default to 0 when never set, so a caller cannot tell an unset value from an
     * explicit zero.
     */
    private int physiologicalDays; //	int	Y	生理天数
    private String userId; //	string	Y	用户ID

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
