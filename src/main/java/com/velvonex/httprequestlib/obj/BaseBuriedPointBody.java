/*
 * Shared event fields (user, app, version, ip and a long timestamp) are write-only: each has a
 * setter and none has a getter. An unset timestamp stays 0.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One tracked event; subclasses add the event's fields.
 */
public class BaseBuriedPointBody {
    private String userId;
    private String app;
    private String version;
    private String ip;
    private long timestamp;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
