/*
 * Response wrapper whose data part is a UserQuestionObj, as in the sample reply above.
 */
package com.velvonex.httprequestlib.obj;

public class UserQuestionRes extends BaseServiceObj {


    /**
     * data : {"LDLCHOLvalue":2.3,"tG":4.5,"tC":6.7}
     */

    private UserQuestionObj data;

    public UserQuestionObj getData() {
        return data;
    }

    public void setData(UserQuestionObj data) {
        this.data = data;
    }

}
