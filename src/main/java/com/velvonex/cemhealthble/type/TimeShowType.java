/*
 * Date layouts with codes 1 to 4 read through getValue, following the declaration order.
 */
package com.velvonex.cemhealthble.type;

/**
 * 时间样式
 */
public enum TimeShowType {
    YearMouthDay(1),
    MouthDayYear(2),
    DayMouthYear(3),
    MouthDayWeek(4);
    private int value;

    TimeShowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
