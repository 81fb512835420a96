package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * Module data of a time span, one entry per type and day.
 */
public class DataRes<T> extends BaseServiceObj {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
