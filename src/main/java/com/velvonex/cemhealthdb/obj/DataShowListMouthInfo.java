/*
 * Groups a month's list of per-day entries with the date that identifies the month. Both are
 * stored as given and returned as the same references.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;
import java.util.List;

/**
 * 周月年平均运动饮水，体温模式辅助对象，每月数据
 */
public class DataShowListMouthInfo {
    private List<DataShowListDayInfo> dayInfoList;
    private Date mouth;
    public DataShowListMouthInfo(List<DataShowListDayInfo> dayInfoList, Date mouth) {
        this.dayInfoList = dayInfoList;
        this.mouth = mouth;
    }

    public List<DataShowListDayInfo> getDayInfoList() {
        return dayInfoList;
    }

    public Date getMouth() {
        return mouth;
    }
}
