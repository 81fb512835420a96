package com.norribex.health.Event;

import com.velvonex.httprequestlib.obj.BaseBuriedPointBody;

/**
 * 埋点事件：体温或物温测量
 */
public class TemperatureEvent extends BaseBuriedPointBody {
    private String module;
    private String eventId;
    private String eventName;
    private String deviceId;
    private float value;
    private String type;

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

    public void setType(String type) {
        this.type = type;
    }
}
