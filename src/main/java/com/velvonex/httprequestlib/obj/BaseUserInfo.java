/*
 * User-info body fixed to RequestType.UserInfo at construction, with all eight fields write-only.
 * Height, body weight and sports goal are ints and userBaseInfoId is a long, so any left unset
 * stay 0, while unset strings stay null.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

/**
 * Request body setting the user's base info.
 */
public class BaseUserInfo extends BaseRequse {
    private String nickname;
    private String sex;
    private String birthday;
    private int height;
    private int bodyWeight;
    private int sportsGoal;
    private String headImg;
    private long userBaseInfoId;

    /**
     * Passing the type in the constructor tags every instance the same way before any setter runs.
     */
    public BaseUserInfo() {
        super(RequestType.UserInfo);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBodyWeight(int bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setSportsGoal(int sportsGoal) {
        this.sportsGoal = sportsGoal;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setUserBaseInfoId(long userBaseInfoId) {
        this.userBaseInfoId = userBaseInfoId;
    }
}
