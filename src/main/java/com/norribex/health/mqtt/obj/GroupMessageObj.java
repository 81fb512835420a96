/*
 * Read-only holder for a group membership message: id, title, content and notification type, with
 * data carrying only the group id.
 */
package com.norribex.health.mqtt.obj;

/**
 * A group membership message on the user's message topic (GROUP_INVITE, GROUP_APPLY, ...).
 */
public class GroupMessageObj {
    private long id;
    private String title;
    private String content;
    private String notificationType;
    private DataMessage data;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public DataMessage getData() {
        return data;
    }

    public static class DataMessage {
        /**
         * The only data field. getData returns null when data was never set, so check it before
         * calling getGroupId.
         */
        private String groupId;

        public String getGroupId() {
            return groupId;
        }
    }
}
