/*
 * State for one day in a cycle view: a day-type code, the selected date, flow, pain and feeling
 * levels, a symptoms value, a sex flag, an event switch and text, an optional parent id and a list
 * of styled analysis lines. The type codes are int constants 17 to 22 with static accessors for
 * five of them. isFuture is the only method that computes anything, comparing the selected date
 * with the current clock.
 */
package com.norribex.health.obj;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MenstrualAnalyzeBean {
    /**
     * Day-type codes for the type field; as plain ints, setType accepts any value, not only 17 to
     * 22.
     */
    public static final int Type_None = 17;
    public static final int Type_Period = 18;
    public static final int Type_Next_FP = 19;
    public static final int Type_FertilePeriod = 20;
    public static final int Type_NextPeriod = 21;
    public static final int Type_predictPeriod = 22;
    /**
     * New beans start as Type_None (17) until setType is called.
     */
    private int type = Type_None;
    private Date selectDate;
    private int flowLevel;
    private int painLevel;
    private boolean isSex;
    private int symptoms;
    private int feelLevel;
    private boolean eventSwitch;
    private String eventContent;
    /**
     * Boxed Long, so null can stand for no parent.
     */
    private Long parentId;
    /**
     * Starts empty so lines can be added without a setter call; the setter replaces it with the
     * caller's own list.
     */
    private List<SpannableString> analyzeList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(Date selectDate) {
        this.selectDate = selectDate;
    }

    public int getFlowLevel() {
        return flowLevel;
    }

    public void setFlowLevel(int flowLevel) {
        this.flowLevel = flowLevel;
    }

    public int getPainLevel() {
        return painLevel;
    }

    public void setPainLevel(int painLevel) {
        this.painLevel = painLevel;
    }

    public boolean isSex() {
        return isSex;
    }

    public void setSex(boolean sex) {
        isSex = sex;
    }

    public int getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(int symptoms) {
        this.symptoms = symptoms;
    }

    public int getFeelLevel() {
        return feelLevel;
    }

    public void setFeelLevel(int feelLevel) {
        this.feelLevel = feelLevel;
    }

    public List<SpannableString> getAnalyzeList() {
        return analyzeList;
    }

    public void setAnalyzeList(List<SpannableString> analyzeList) {
        this.analyzeList = analyzeList;
    }

    /**
     * Compares against the clock at call time, so the answer for one bean can turn from true to
     * false as time passes; selectDate must be set first, since a null date throws
     * NullPointerException here.
     */
    public boolean isFuture(){
        return selectDate.after(new Date());
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public boolean isEventSwitch() {
        return eventSwitch;
    }

    public void setEventSwitch(boolean eventSwitch) {
        this.eventSwitch = eventSwitch;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * Static accessors returning the same values as the public constants.
     */
    public static int getType_FertilePeriod() {
        return Type_FertilePeriod;
    }

    public static int getType_NextPeriod() {
        return Type_NextPeriod;
    }

    public static int getType_Next_FP() {
        return Type_Next_FP;
    }

    public static int getType_None() {
        return Type_None;
    }

    public static int getType_Period() {
        return Type_Period;
    }
}
