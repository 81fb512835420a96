package com.norribex.health.Event;

import com.velvonex.httprequestlib.obj.BaseBuriedPointBody;

/**
 * 埋点事件：浏览今日推荐文章
 */
public class TodayEvent extends BaseBuriedPointBody {
    private String module;
    private String eventId;
    private String eventName;
    private int articleId;

    public void setModule(String module) {
        this.module = module;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
