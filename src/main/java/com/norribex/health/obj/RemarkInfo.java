/*
 * Immutable legend row: an int color, the color's name and a remark, all fixed by the constructor
 * and read through getters, with no checks on any value.
 */
package com.norribex.health.obj;

/**
 * 酒精颜色说明一行
 */
public class RemarkInfo {
    private int colorInt;
    private String colorName;
    private String remark;

    public RemarkInfo(int colorInt, String colorName, String remark) {
        this.colorInt = colorInt;
        this.colorName = colorName;
        this.remark = remark;
    }

    public int getColorInt() {
        return colorInt;
    }

    public String getColorName() {
        return colorName;
    }

    public String getRemark() {
        return remark;
    }
}
