/*
 * Power display choice with code 1 for current, 2 for voltage and 3 for both together.
 */
package com.velvonex.cemhealthble.type;

/**
 * 电量设置(电压,电流)
 */
public enum PowerType {
    Electricity(0X01),
    Voltage(0X02),
    // 电流电压一起显示
    All(0X03);

    private int value;

    PowerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
