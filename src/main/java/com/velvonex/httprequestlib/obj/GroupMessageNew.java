/*
 * Models a group notice as a numeric id, a string type tag and a nested NewData payload holding an
 * account, names, announcement text and a time.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A group notice.
 */
public class GroupMessageNew {
    private long messageId;
    /**
     * messageType is a free string that nothing here checks against the payload, so NewData fields
     * a notice does not carry stay null.
     */
    private String messageType;
    private NewData data;

    public long getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public NewData getData() {
        return data;
    }

    public static class NewData {
        private String account;
        private String name;
        private String nickname;
        private String announcement;
        private long time;

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public long getTime() {
            return time;
        }
    }
}
