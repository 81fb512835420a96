/*
 * Holds a user's profile: id, name, sex code, birthday text, height, weight, two goal values, an
 * image path and an upload flag, via a no-argument constructor, a ten-argument constructor and
 * accessors; nothing is derived or checked.
 */
package com.velvonex.userdb;

/**
 * 用户信息
 */
public class UserInfo {
    /**
     * The user id is the first field and, as in UserContactDb, there is no separate numeric id.
     */
    private String userId;
    private String name;
    /**
     * An int code here, while UserHangoverDb keeps sex as a String.
     */
    private int sex;
    /**
     * Birthday is free text; no date format is parsed or checked.
     */
    private String birthday;
    private int height;
    private int weight;
    /**
     * goalValue and bodyWeightGoal are plain ints that read 0 until set.
     */
    private int goalValue;
    private int bodyWeightGoal;
    private String imagePath;
    private boolean isUpload;

    public UserInfo() {
    }

    /**
     * Several ints sit side by side, so swapped height, weight or goal arguments compile
     * unnoticed.
     */
    public UserInfo(String userId, String name, int sex, String birthday, int height, int weight, int goalValue, int bodyWeightGoal, String imagePath, boolean isUpload) {
        this.userId = userId;
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.goalValue = goalValue;
        this.bodyWeightGoal = bodyWeightGoal;
        this.imagePath = imagePath;
        this.isUpload = isUpload;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGoalValue() {
        return this.goalValue;
    }

    public void setGoalValue(int goalValue) {
        this.goalValue = goalValue;
    }

    public int getBodyWeightGoal() {
        return this.bodyWeightGoal;
    }

    public void setBodyWeightGoal(int bodyWeightGoal) {
        this.bodyWeightGoal = bodyWeightGoal;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
