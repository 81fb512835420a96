package com.norribex.health.Event;

import com.velvonex.httprequestlib.obj.BaseBuriedPointBody;

/**
 * 埋点事件：用户登录
 */
public class LoginEvent extends BaseBuriedPointBody {
    private String module;
    private String eventId;
    private String eventName;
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

    public void setType(String type) {
        this.type = type;
    }
}
