package com.norribex.health.Event;

import com.velvonex.httprequestlib.obj.BaseBuriedPointBody;

/**
 * 埋点事件：添加/移除设备
 */
public class DeviceEvent extends BaseBuriedPointBody {
    private String module;
    private String eventId;
    private String eventName;
    private String deviceId;
    private String sn;

    public void setModule(String module) {
        this.module = module;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
