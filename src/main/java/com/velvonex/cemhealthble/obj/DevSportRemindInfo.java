/*
 * Immutable record of a sport reminder: a reminder type plus distance, duration and calorie
 * figures. The int constructor turns a numeric code into a RemindType by its position in
 * RemindType.values().
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.RemindType;

public class DevSportRemindInfo {
    private RemindType remindType;
    private long distances;
    private long durationTime;
    private long calories;

    public DevSportRemindInfo(RemindType remindType, long distances, long durationTime, long calories) {
        this.remindType = remindType;
        this.distances = distances;
        this.durationTime = durationTime;
        this.calories = calories;
    }

    public DevSportRemindInfo(int remindType, long distances, long durationTime, long calories) {
        // The code must be a valid ordinal, or the array lookup throws
        // ArrayIndexOutOfBoundsException. Code 0 gives the first declared constant, so reordering
        // RemindType changes which constant each code maps to.
        this.remindType = RemindType.values()[remindType];

        this.distances = distances;
        this.durationTime = durationTime;
        this.calories = calories;
    }

    public RemindType getRemindType() {
        return remindType;
    }


    public long getDistances() {
        return distances;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public long getCalories() {
        return calories;
    }

    @Override
    public String toString() {
        return "DevSportRemindInfo{" +
                "remindType=" + remindType +
                ", distances=" + distances +
                ", durationTime=" + durationTime +
                ", calories=" + calories +
                '}';
    }
}
