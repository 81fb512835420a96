/*
 * Describes a workout reminder: a type code and three trigger values for distance, duration and
 * calories, each kept in its own long field.
 */
package com.zensatix.ble.entity;

public class SportRemindInfo extends BaseInfo {

    /**
     * 运动提醒类型
     */
    public int remindType;

    /**
     * 提醒距离值
     */
    public long distances;
    /**
     * 提醒时间值
     */
    public long durationTime;
    /**
     * 提醒卡路里值
     */
    public long calories;

    public long getCalories() {
        return this.calories;
    }

    public long getDistances() {
        return this.distances;
    }

    public long getDurationTime() {
        return this.durationTime;
    }

    /**
     * remindType is a plain int code. Nothing here ties it to which of the three values is filled
     * in, so all three are stored and printed whatever the type.
     */
    public int getRemindType() {
        return this.remindType;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public void setDistances(long distances) {
        this.distances = distances;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    /**
     * Prints the type first and then the three values in declaration order.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SportRemindInfo");
        sb.append("{remindType=").append(this.remindType);
        sb.append(", distances=").append(this.distances);
        sb.append(", durationTime=").append(this.durationTime);
        sb.append(", calories=").append(this.calories);
        sb.append('}');
        return sb.toString();
    }
}
