package com.norribex.health.Event;

import com.velvonex.httprequestlib.obj.BaseBuriedPointBody;

/**
 * 埋点事件：快速导航栏选择
 */
public class SystemEvent extends BaseBuriedPointBody {
    private String module;
    private String eventId;
    private String eventName;
    private String function;

    public void setModule(String module) {
        this.module = module;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
