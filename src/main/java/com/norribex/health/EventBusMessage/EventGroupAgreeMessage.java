package com.norribex.health.EventBusMessage;

/**
 * 入群申请或邀请已同意（invite 为 true 时是邀请）
 */
public class EventGroupAgreeMessage {
    private boolean invite;
    private String groupId;

    public EventGroupAgreeMessage(boolean invite, String groupId) {
        this.invite = invite;
        this.groupId = groupId;
    }

    public boolean isInvite() {
        return invite;
    }

    public String getGroupId() {
        return groupId;
    }
}
