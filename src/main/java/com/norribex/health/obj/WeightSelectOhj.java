/*
 * Holds one weight choice in kilograms; toString gives the bare number with no unit, e.g. "65".
 */
package com.norribex.health.obj;

/**
 * 体重选择一项（kg）
 */
public class WeightSelectOhj {
    private int value;

    public WeightSelectOhj(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
