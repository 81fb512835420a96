/*
 * Response wrapper holding a list of HangoverRecord entries under data, with a plain getter and
 * setter.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class UserHangoverList extends BaseServiceObj {

    private List<HangoverRecord> data;

    public List<HangoverRecord> getData() {
        return data;
    }

    public void setData(List<HangoverRecord> data) {
        this.data = data;
    }
}
