/*
 * Request body marking group messages as read, built with all three fields at once.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class GroupMarkBody {
    private List<Long> messageIds;//离线和批量离线模式，消息ID。  默认填写长度为1的list
    /**
     * Boxed Long so it can hold null, which is what non-offline requests pass.
     */
    private Long readedTime;  //离线模式，iOS端使用模式。 通知消息的真正阅读时间。  非离线模式，不填写
    /**
     * A String, not an int: pass "0" for notification and "1" for social messages, for example one
     * id in a single-element list with type "1".
     */
    private String messageType;//消息类型:【0-通知消息】,【1-社交消息】

    public GroupMarkBody(List<Long> messageIds, Long readedTime, String messageType) {
        this.messageIds = messageIds;
        this.readedTime = readedTime;
        this.messageType = messageType;
    }

    public List<Long> getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(List<Long> messageIds) {
        this.messageIds = messageIds;
    }

    public Long getReadedTime() {
        return readedTime;
    }

    public void setReadedTime(Long readedTime) {
        this.readedTime = readedTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
