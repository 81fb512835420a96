/*
 * Pairs a date with a type label and a haveDay flag for a drink report; the date and label are
 * fixed at construction, and only the flag can change later.
 */
package com.norribex.health.obj;

import java.util.Date;

public class ReportDrinkDataTypeInfo {
    private Date day;
    private String typeStr;
    private boolean haveDay;

    /**
     * Leaves haveDay false; use setHaveDay or the three-argument constructor to set it.
     */
    public ReportDrinkDataTypeInfo(Date day, String typeStr) {
        this.day = day;
        this.typeStr = typeStr;
    }

    public ReportDrinkDataTypeInfo(Date day, String typeStr, boolean haveDay) {
        this.day = day;
        this.typeStr = typeStr;
        this.haveDay = haveDay;
    }

    public void setHaveDay(boolean haveDay) {
        this.haveDay = haveDay;
    }

    public Date getDay() {
        return day;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public boolean isHaveDay() {
        return haveDay;
    }
}
