/*
 * One day of one data type for a user: beginTime and the DataResDataData records can be read, and
 * getDataType returns the dataType field inherited from DataResBaseData.
 */
package com.velvonex.httprequestlib.obj;

import java.util.Date;
import java.util.List;

/**
 * One day of one data type.
 */
public class DataResData extends DataResBaseData {
    private String userId;
    private Date beginTime;
    private Date endTime;
    private List<DataResDataData> data;

    public String getUserId() {
        return userId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public List<DataResDataData> getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }
}
