/*
 * Temperature measuring modes, each holding the code returned by getValue: None is 0 and the three
 * modes are 1 to 3.
 */
package com.velvonex.cemhealthble.type;

public enum DeviceTempType {
    None(0),
    //单体点模式
    SingleBody(1),
    //面体模式
    SingleSurface(2),
    //循环模式
    Cycle(3);

    private int value;

    DeviceTempType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
