/*
 * Response wrapper whose data part is a UserCycleSet, as in the sample reply above.
 */
package com.velvonex.httprequestlib.obj;

public class UserCycleSetResult extends BaseServiceObj {

    /**
     * data : {"timeApart":1,"physiologicalDays":15}
     */

    private UserCycleSet data;

    public UserCycleSet getData() {
        return data;
    }

    public void setData(UserCycleSet data) {
        this.data = data;
    }
}
