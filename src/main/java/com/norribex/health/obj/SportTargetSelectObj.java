/*
 * Holds one step-goal choice stored in thousands of steps; it is shown multiplied by 1000 with its
 * unit, e.g. value 8 shows as 8000.
 */
package com.norribex.health.obj;

/**
 * 运动目标选择一项：value 为千步数，显示为 value*1000
 */
public class SportTargetSelectObj {
    private int value;
    private String unit;

    public SportTargetSelectObj(int value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public String getShowValue() {
        return String.valueOf(value * 1000);
    }

    @Override
    public String toString() {
        return getShowValue() + unit;
    }
}
