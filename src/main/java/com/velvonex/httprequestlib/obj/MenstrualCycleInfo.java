/*
 * Serializable record of one user's menstrual cycle prediction. It holds a user id, a date, a
 * prediction type, start and end times for menstruation and pregnancy, and a list of daily
 * entries. The menstrual times are primitive longs, so an absent value reads as 0. The pregnancy
 * times are boxed Longs, so an absent value stays null. Callers that unbox getPregnancyTime or
 * getPregnancyEndTime into a long get a NullPointerException when it is null, so they must
 * null-check first.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;
import java.util.List;

public class MenstrualCycleInfo implements Serializable {
    private String userId;           //用户ID
    private long dateTime;        //时间
    /**
     * Type 1 means a normal prediction and type 2 means pregnancy. When the type is 1, the
     * pregnancy fields may still be null.
     */
    private int predictionType;    //预测类型 1：正常预测 2：怀孕
    private long menstrualTime;    //经期开始时间
    private long menstrualEndTime; //经期结束时间
    /**
     * Boxed on purpose, unlike menstrualTime, so the field can express "no value" rather than 0.
     */
    private Long pregnancyTime;     //怀孕开始时间
    private Long pregnancyEndTime;  //怀孕结束时间
    /**
     * Its elements must be Serializable so that the whole record can be serialized.
     * MenstrualListBean below implements Serializable for this.
     */
    private List<MenstrualListBean> menstrualList;


    public long getMenstrualTime() {
        return menstrualTime;
    }

    public void setMenstrualTime(long menstrualTime) {
        this.menstrualTime = menstrualTime;
    }

    public long getMenstrualEndTime() {
        return menstrualEndTime;
    }

    public void setMenstrualEndTime(long menstrualEndTime) {
        this.menstrualEndTime = menstrualEndTime;
    }

    /**
     * Returns null when no pregnancy start was set. Assigning this to a long without a check
     * throws a NullPointerException.
     */
    public Long getPregnancyTime() {
        return pregnancyTime;
    }

    public void setPregnancyTime(Long pregnancyTime) {
        this.pregnancyTime = pregnancyTime;
    }

    public Long getPregnancyEndTime() {
        return pregnancyEndTime;
    }

    public void setPregnancyEndTime(Long pregnancyEndTime) {
        this.pregnancyEndTime = pregnancyEndTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getPredictionType() {
        return predictionType;
    }

    public void setPredictionType(int predictionType) {
        this.predictionType = predictionType;
    }

    public List<MenstrualListBean> getMenstrualList() {
        return menstrualList;
    }

    public void setMenstrualList(List<MenstrualListBean> menstrualList) {
        this.menstrualList = menstrualList;
    }


    /**
     * Static nested entry for one day. It holds flow rate and pain as free-form strings, plus that
     * day's timestamp as a long.
     */
    public static class MenstrualListBean implements Serializable {
        private String flowRate;
        private String pain;
        private long menstrualDateTime;

        public String getFlowRate() {
            return flowRate;
        }

        public void setFlowRate(String flowRate) {
            this.flowRate = flowRate;
        }

        public String getPain() {
            return pain;
        }

        public void setPain(String pain) {
            this.pain = pain;
        }

        public long getMenstrualDateTime() {
            return menstrualDateTime;
        }

        public void setMenstrualDateTime(long menstrualDateTime) {
            this.menstrualDateTime = menstrualDateTime;
        }
    }

}
