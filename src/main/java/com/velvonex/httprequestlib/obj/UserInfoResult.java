/*
 * Response wrapper that exposes the user's member details as a UserMemberInfo under data, with
 * only a plain getter and setter.
 */
package com.velvonex.httprequestlib.obj;

public class UserInfoResult extends BaseServiceObj {

    /**
     * data : {"userId":"121","mobile":"1212","nickname":"12","roleId":"23","country":"","sex":"男","height":",","weight":"if","weightDate":"if","birthday":"393","headIcon":"430","startDate":"4035","dueDate":"if","momType":"孕中","valueType":"周","momValue":"if","privilegeFlag":"1"}
     */

    private UserMemberInfo data;

    public UserMemberInfo getData() {
        return data;
    }

    public void setData(UserMemberInfo data) {
        this.data = data;

    }
}
