/*
 * Holds the user's base profile read-only: ids, nickname, sex and birthday as Strings, height,
 * weight, weight goal and sports goal as ints, and an avatar URL.
 */
package com.velvonex.httprequestlib.obj;

/**
 * data of GET /v1/users/my/baseinfo.
 */
public class HealthUserInfo {
    /**
     * userId is a String while userBaseInfoId is a long; they are separate ids.
     */
    private String userId;
    private long userBaseInfoId;
    private String nickname;
    private String sex;
    private String birthday;
    private int height;
    /**
     * bodyWeight and bodyWeightGoal are ints, so they hold whole numbers only.
     */
    private int bodyWeight;
    private int bodyWeightGoal;
    private int sportsGoal;
    private String headImgUrl;

    public String getUserId() {
        return userId;
    }

    public long getUserBaseInfoId() {
        return userBaseInfoId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getHeight() {
        return height;
    }

    public int getBodyWeight() {
        return bodyWeight;
    }

    public int getBodyWeightGoal() {
        return bodyWeightGoal;
    }

    public int getSportsGoal() {
        return sportsGoal;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
