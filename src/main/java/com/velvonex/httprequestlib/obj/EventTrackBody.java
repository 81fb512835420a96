/*
 * Request body batching tracking events: the upload time plus a list of BaseBuriedPointBody items.
 * The constructor stores the caller's list itself, so later edits to that list show in the body.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class EventTrackBody {
    private long uploadTime;
    private List<BaseBuriedPointBody> data;

    public EventTrackBody(long uploadTime, List<BaseBuriedPointBody> data) {
        this.uploadTime = uploadTime;
        this.data = data;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public List<BaseBuriedPointBody> getData() {
        return data;
    }

    public void setData(List<BaseBuriedPointBody> data) {
        this.data = data;
    }
}
