/*
 * Holder for one pie slice: HealthPie reads its value as the slice size, its colour, and its title
 * as the entry label.
 */
package com.norribex.health.chart.pie;

public class PieShowData {
    private int value;
    private int color;
    private String title;
    private boolean showTime;

    public PieShowData(int value, int color, String title) {
        this.value = value;
        this.color = color;
        this.title = title;
    }

    public PieShowData(int value, int color, String title, boolean showTime) {
        this.value = value;
        this.color = color;
        this.title = title;
        this.showTime = showTime;
    }

    /**
     * Leaves title null and showTime false.
     */
    public PieShowData(int value, int color) {
        this.value = value;
        this.color = color;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }
}
