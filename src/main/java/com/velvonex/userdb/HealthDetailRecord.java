/*
 * Holds one health record entry: a nullable id, two long time values, symptom, description and
 * drink remark text, and a list of image URLs. Every value is stored and returned as given, with
 * no checks.
 */
package com.velvonex.userdb;

import java.util.List;

/**
 * 健康记录详情类
 */
public class HealthDetailRecord {
    private Long healthRecordId;// 主键Id
    /**
     * day and addTime are separate longs, and the constructor takes day before addTime, so
     * swapping the two arguments goes unnoticed by the compiler.
     */
    private long day;// 记录时间
    private long addTime;// 记录时间
    private String symptom;// 症状
    private String description;// 描述
    private String drinkRemark;// 饮酒备注
    /**
     * The list is kept by reference: the constructor, setter and getter neither copy nor wrap it,
     * so a change made through any holder shows here, and null is kept as null.
     */
    private List<String> imagesUrl;// 图片url

    public HealthDetailRecord(Long healthRecordId, long day,long addTime, String symptom, String description, String drinkRemark, List<String> imagesUrl) {
        this.healthRecordId = healthRecordId;
        this.day = day;
        this.addTime = addTime;
        this.symptom = symptom;
        this.description = description;
        this.drinkRemark = drinkRemark;
        this.imagesUrl = imagesUrl;
    }

    /**
     * Leaves the id, the three strings and the list null and both times at 0.
     */
    public HealthDetailRecord() {
    }

    public Long getHealthRecordId() {
        return healthRecordId;
    }

    public void setHealthRecordId(Long healthRecordId) {
        this.healthRecordId = healthRecordId;
    }


    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDrinkRemark() {
        return drinkRemark;
    }

    public void setDrinkRemark(String drinkRemark) {
        this.drinkRemark = drinkRemark;
    }

    public List<String> getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(List<String> imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
