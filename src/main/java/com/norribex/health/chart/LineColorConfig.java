/*
 * Groups the line, bar and selection colors with an optional fill array. The three-argument
 * constructor leaves fillDrawable null, so callers must check it before use.
 */
package com.norribex.health.chart;

public class LineColorConfig {
    private int lineColor ;
    private int barColor;
    private int selectColor;
    public int[] getFillDrawable() {
        return fillDrawable;
    }
    private int[] fillDrawable;

    public LineColorConfig(int lineColor, int barColor, int selectColor,int[] fillDrawable) {
        this.lineColor = lineColor;
        this.fillDrawable=fillDrawable;
        this.barColor=barColor;
        this.selectColor=selectColor;
    }

    public LineColorConfig(int lineColor, int barColor, int selectColor) {
        this.lineColor = lineColor;
        this.barColor=barColor;
        this.selectColor=selectColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getBarColor() {
        return barColor;
    }

    public int getSelectColor() {
        return selectColor;
    }
}
