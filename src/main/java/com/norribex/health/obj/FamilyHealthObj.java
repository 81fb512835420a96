/*
 * Records one abnormal health reading for a family member: a picture address, the member's name, a
 * date, a type code and the abnormal value. The type code is a plain int; the constants declared
 * here use 1 to 6, and nothing in the class limits healthType to them.
 */
package com.norribex.health.obj;

import java.util.Date;

/**
 * 成员健康信息
 */

public class FamilyHealthObj {
    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * 成员姓名
     */
    private String name;

    private Date date;

    /**
     * 数据类型
     */
    private int healthType;
    /**
     * 异常数值
     */
    private float abnormalValue;


    /**
     * Leaves both the value and the type at 0, which matches none of the type constants.
     */
    public FamilyHealthObj() {
    }

    /**
     * 血氧异常血氧值
     */
    public static final int BloodOxygenType = 4;

    /**
     * 酒精异常
     */
    public static final int alcoholType = 1;

    /**
     * 静息心率异常高值
     */
    public static final int staticHeartHeightType = 2;
    /**
     * 静息心率异常低值
     */
    public static final int staticHeartLowType = 3;

    /**
     * 心率异常高值
     */
    public static final int heartHeightType = 5;

    ///自测  体温异常
    public static final int TempAbnormalType = 6;


    /**
     * Stores the Date reference as passed, so later changes to that Date object show through
     * getDate.
     */
    public FamilyHealthObj(String imageUrl, String name, Date date, int healthType, float abnormalValue) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.date = date;
        this.healthType = healthType;
        this.abnormalValue = abnormalValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getHealthType() {
        return healthType;
    }

    public void setHealthType(int healthType) {
        this.healthType = healthType;
    }

    public float getAbnormalValue() {
        return abnormalValue;
    }

    public void setAbnormalValue(float abnormalValue) {
        this.abnormalValue = abnormalValue;
    }
}
