/*
 * Models a like or comment notice as an id, a string type tag, a mutable valid flag and a nested
 * Social payload. Social carries the group, the acting user, and separate time stamps for comment,
 * like and ranking, with integer codes for comment, rank and time types. valid is the only value
 * that can be changed after filling, through setValid.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A like or comment on the user's ranking.
 */
public class GroupMessageSocial {
    private long messageId;
    private String messageType;
    /**
     * valid starts false until setValid is called or the field is filled from outside; it is not
     * derived from the payload.
     */
    private boolean valid;
    private Social data;

    public long getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public Social getData() {
        return data;
    }

    public static class Social {
        private String groupId;
        private String userId;
        private String nickname;
        private String headImgUrl;
        private int commentType;
        private long commentTime;
        private long likeTime;
        private long rankTime;
        private int rankType;
        private int timeType;

        public String getGroupId() {
            return groupId;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getCommentType() {
            return commentType;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public long getLikeTime() {
            return likeTime;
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
