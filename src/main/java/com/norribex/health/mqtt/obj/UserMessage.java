package com.norribex.health.mqtt.obj;

/**
 * A family message on the user's message topic (any notificationType not handled as CONFIG or
 * GROUP_*). id is the time it was made (ms); data holds the alarm of a followed family member.
 */
public class UserMessage {
    private long id;
    private String title;
    private String content;
    private String notificationType;
    private MessageInfo data;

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

    public MessageInfo getData() {
        return data;
    }

    /**
     * alarmType names an AlarmEnum constant; time is in ms.
     */
    public static class MessageInfo {
        private String alarmType;
        private long time;
        private String nickname;
        private String value;
        private String unit;
        private String alarmValue;
        private String level;

        public String getAlarmType() {
            return alarmType;
        }

        public long getTime() {
            return time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public String getAlarmValue() {
            return alarmValue;
        }

        public String getLevel() {
            return level;
        }
    }
}
