package com.norribex.health.obj;

/**
 * One cell of the workout detail grid: icon, title, value and unit.
 */
public class SportInfo {
    private int imgRes;
    private String title;
    private String info;
    private String unit;

    public SportInfo(int imgRes, String title, String info, String unit) {
        this.imgRes = imgRes;
        this.title = title;
        this.info = info;
        this.unit = unit;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getUnit() {
        return unit;
    }
}
