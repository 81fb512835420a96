/*
 * Clock format with device code 1 for 12-hour and 2 for 24-hour time.
 */
package com.velvonex.cemhealthble.type;

public enum HourType {
    // 12小时
    H12(1),
    // 24小时
    H24(2);
    private int value;

    HourType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
