package com.norribex.health.Event;

import com.velvonex.httprequestlib.obj.BaseBuriedPointBody;

/**
 * 埋点事件：酒精浓度测量
 */
public class AlcoholEvent extends BaseBuriedPointBody {
    private String module;
    private String eventId;
    private String eventName;
    private String deviceId;
    private float value;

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

    public void setValue(float value) {
        this.value = value;
    }
}
