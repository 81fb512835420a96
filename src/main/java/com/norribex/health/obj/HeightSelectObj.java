/*
 * One fixed height choice.
 */
package com.norribex.health.obj;

/**
 * 身高选择一项（cm）
 */
public class HeightSelectObj {
    private int value;

    public HeightSelectObj(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // A bare number with no unit; for example, 170 shows as "170".
        return String.valueOf(value);
    }
}
