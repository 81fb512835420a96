/*
 * Mutable settings bag for drawing one chart series: colour, gradient fill colours, the data list,
 * limit-line options, an optional name and the highlight flag. Setters store references as given
 * and getters return them, so any later change to a list or array is seen by the holder.
 */
package com.norribex.health.chart.data;

import java.util.List;

public class ChartShowConfig { // 图表绘制所需要的配置信息
    private int chartColor;// 图标颜色
    /**
     * Colour array of the same int[] form that MyLineDataSet.setFillDrawable accepts.
     */
    private int[] FillDrawable;//渐变色
    private List<BaseChartData> dataValues;  //数据集合
    private boolean limitLine;// 是否需要 显示界限
    private List<LimitLineInfo> limitLineInfoList;
    private String name;//折线图只有一条的时候显示
    /**
     * Highlighting is on unless turned off.
     */
    private boolean highlightEnabled=true;

    public int getChartColor() {
        return chartColor;
    }

    public void setChartColor(int chartColor) {
        this.chartColor = chartColor;
    }

    public int[] getFillDrawable() {
        return FillDrawable;
    }

    public void setFillDrawable(int[] fillDrawable) {
        FillDrawable = fillDrawable;
    }

    public List<BaseChartData> getDataValues() {
        return dataValues;
    }

    public void setDataValues(List<BaseChartData> dataValues) {
        this.dataValues = dataValues;
    }

    public boolean isLimitLine() {
        return limitLine;
    }

    public void setLimitLine(boolean limitLine) {
        this.limitLine = limitLine;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LimitLineInfo> getLimitLineInfoList() {
        return limitLineInfoList;
    }

    public void setLimitLineInfoList(List<LimitLineInfo> limitLineInfoList) {
        this.limitLineInfoList = limitLineInfoList;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}
