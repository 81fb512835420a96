/*
 * Response wrapper holding a UserLoginResData under data.
 */
package com.velvonex.httprequestlib.obj;

public class UserLoginRes extends BaseServiceObj {


    private UserLoginResData data;

    public UserLoginResData getData() {
        return data;
    }

    public void setData(UserLoginResData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data, without the inherited code and msg that UploadHangoverResult's
        // toString includes.
        return "UserLoginRes{" +
                "data=" + data +
                '}';
    }
}
