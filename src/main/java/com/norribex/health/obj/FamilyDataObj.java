/*
 * A mutable row model for one family member: user id, name, image URL and a today-overview object
 * from the HTTP library's family health data. Each field has a getter and setter, with no checks.
 */
package com.norribex.health.obj;

import com.velvonex.httprequestlib.obj.FamilyHealthData;

/**
 * 家人列表一行：家人及今天的健康概览
 */
public class FamilyDataObj {
    private String familyUserId;
    private String name;
    private String imageUrl;
    /**
     * Holds the library's bean as given; it stays null until its setter is called.
     */
    private FamilyHealthData.OverviewsBean.TodayOverviewBean focusFamilyHealthDataDb;

    public String getFamilyUserId() {
        return familyUserId;
    }

    public void setFamilyUserId(String familyUserId) {
        this.familyUserId = familyUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public FamilyHealthData.OverviewsBean.TodayOverviewBean getFocusFamilyHealthDataDb() {
        return focusFamilyHealthDataDb;
    }

    public void setFocusFamilyHealthDataDb(FamilyHealthData.OverviewsBean.TodayOverviewBean focusFamilyHealthDataDb) {
        this.focusFamilyHealthDataDb = focusFamilyHealthDataDb;
    }
}
