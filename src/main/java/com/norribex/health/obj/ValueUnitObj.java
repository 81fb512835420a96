/*
 * Holds one numeric picker choice; toString joins the number and its unit with no space, e.g. 170
 * and "cm" give "170cm".
 */
package com.norribex.health.obj;

/**
 * 带单位的数值选择一项
 */
public class ValueUnitObj {
    private int value;
    private String unit;

    public ValueUnitObj(int value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value + unit;
    }
}
