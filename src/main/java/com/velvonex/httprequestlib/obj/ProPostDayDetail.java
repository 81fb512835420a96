/*
 * Holds one member's clock-in for a day read-only: ids, nickname, avatar URL, clock time, an int
 * model code, a float value and an int result code.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One member's clock-in of a day.
 */
public class ProPostDayDetail {
    private String groupMemberId;
    private String userId;
    private String nickname;
    private String headImgUrl;
    private long clockTime;
    private int model;
    /**
     * value is a float while result is a separate int, and this class does not derive one from the
     * other.
     */
    private float value;
    private int result;

    public String getGroupMemberId() {
        return groupMemberId;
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

    public long getClockTime() {
        return clockTime;
    }

    public int getModel() {
        return model;
    }

    public float getValue() {
        return value;
    }

    public int getResult() {
        return result;
    }
}
