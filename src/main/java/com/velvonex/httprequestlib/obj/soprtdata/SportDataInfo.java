/*
 * One workout record: the user and device, a data type, begin and end times as Date objects, two
 * long timestamps and the totals in a SportTotalInfo. Every field has a setter, but only userId,
 * dataType, beginTime and sport can be read back.
 */
package com.velvonex.httprequestlib.obj.soprtdata;

import java.util.Date;

/**
 * One workout uploaded and read back.
 */
public class SportDataInfo {
    private String userId;
    private String deviceId;
    private String dataType;
    /**
     * The setters store the Date objects passed in without copying them, so later changes to those
     * objects show up here.
     */
    private Date beginTime;
    private Date endTime;
    /**
     * Plain longs whose unit is not fixed in this class.
     */
    private long time;
    private long uploadTime;
    /**
     * Totals are stored by reference, as passed to setSport.
     */
    private SportTotalInfo sport;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public SportTotalInfo getSport() {
        return sport;
    }

    public void setSport(SportTotalInfo sport) {
        this.sport = sport;
    }
}
