package com.velvonex.httprequestlib.obj;

/**
 * Reply to an uploaded alarm; id is the local record it came from.
 */
public class BaseResAbnormal extends BaseServiceObj {
    private boolean data;
    private transient long id;

    public boolean isData() {
        return data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
