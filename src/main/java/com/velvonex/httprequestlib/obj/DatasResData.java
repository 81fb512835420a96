package com.velvonex.httprequestlib.obj;

import java.util.Date;
import java.util.List;

/**
 * The days that hold data of one type.
 */
public class DatasResData {
    private String dataType;
    private List<Date> days;

    public String getDataType() {
        return dataType;
    }

    public List<Date> getDays() {
        return days;
    }
}
