/*
 * Read-only holder for a group measurement notice: the notification type plus a data part with the
 * change type, group id, value, timestamp and level.
 */
package com.norribex.health.mqtt.obj;

/**
 * A GROUP_MEASURE_DATA message on a group's topic: a member's reading changed the group (type
 * DRINK_RANKING, BEFORE_WORK_CLOCK, GROUP_MEMBER_JOIN, GROUP_MEMBER_QUIT).
 */
public class GroupDrinkMessageObj {
    private String notificationType;
    private DataMessage data;

    public String getNotificationType() {
        return notificationType;
    }

    public DataMessage getData() {
        return data;
    }

    public static class DataMessage {
        private String type;
        private String groupId;
        /**
         * value and timestamp are primitives, so if they are never set they read as 0 rather than
         * null.
         */
        private float value;
        private long timestamp;
        private String level;

        public String getType() {
            return type;
        }

        public String getGroupId() {
            return groupId;
        }

        public float getValue() {
            return value;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getLevel() {
            return level;
        }
    }
}
