package com.norribex.health.mqtt.obj;

/**
 * A like or comment in a group (GROUP_LIKE, GROUP_COMMENT) on the user's message topic; data names
 * the ranking entry it was made on (user, group, ranking time in ms, ranking and time type).
 */
public class GroupMessage {
    private long id;
    private String title;
    private String content;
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

    public DataMessage getData() {
        return data;
    }

    public static class DataMessage {
        private String userId;
        private String groupId;
        private long rankTime;
        private int rankType;
        private int timeType;

        public String getUserId() {
            return userId;
        }

        public String getGroupId() {
            return groupId;
        }

        public long getRankTime() {
            return rankTime;
        }

        public int getRankType() {
            return rankType;
        }

        public int getTimeType() {
            return timeType;
        }
    }
}
