/*
 * Chart view for sleep stages, where each bar takes a color from a four-entry table indexed by
 * stage, and after loadSleepChartValue the x-axis is fitted to the span of the first bubble data
 * set. setDataValue toggles axis labels and lines by DataShowType, then keeps the first config's
 * data list. onDraw uses that list in Day mode to print the period's start and end hours at the
 * bottom corners. Colors are held in two forms, barColorList ordered 1, 2, 3, 0 and sleepColor
 * ordered 0, 1, 2, 3, and setSleepColors refreshes both.
 */
package com.norribex.health.chart.rate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.LineColorConfig;
import com.norribex.health.chart.YAxisConfig;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.tools.TimeTools;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class SleepLine extends BaseHealthChartView {
    /**
     * Created on the first draw from the x-axis text size, color and typeface at that moment;
     * later axis style changes do not reach it.
     */
    private Paint paintText;
    private int color0 = Color.BLACK;
    private int color1 = Color.parseColor("#8f31f1");
    private int color2 = Color.parseColor("#ce35d3");
    private int color3 = Color.parseColor("#fa857b");

    /**
     * Indexed by setBarColor; setSleepColors replaces it with a new array, so arrays fetched
     * earlier through getSleepColor keep the old colors.
     */
    private int[] sleepColor = new int[]{color0, color1, color2, color3};

    /**
     * Values of the first config passed to setDataValue; a null or empty call leaves the previous
     * list in place.
     */
    private List<BaseChartData> dataList;

    public SleepLine(Context context) {
        super(context);
        initData();
    }

    public SleepLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public SleepLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        barColorList = new ArrayList<>();
        barColorList.add(color1);
        barColorList.add(color2);
        barColorList.add(color3);
        barColorList.add(color0);
    }

    @Override
    protected void setBarColorAll() {
        super.setBarColorAll();
        addColors();
    }

    private void addColors() {
        barColorList.clear();
        barColorList.add(color1);
        barColorList.add(color2);
        barColorList.add(color3);
        barColorList.add(color0);
    }

    public void setSleepColors(int color0, int color1, int color2, int color3) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color0 = color0;
        addColors();
        sleepColor = new int[]{color0, color1, color2, color3};
    }


    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.Sleep;
    }

    @Override
    protected float processYValue(float rw) {
        return rw;
    }

    @Override
    protected void showModeChange(EnumTimeType mode) {
        switch (mode) {
            case Day:
            case Now:
                yAxis.setAxisMaximum(4);
                yAxis.setAxisMinimum(0);
                break;
            default:
                yAxis.resetAxisMaximum();
                break;
        }
    }

    @Override
    public int[] getSleepColor() {
        return sleepColor;
    }

    @Override
    protected void YValueMaxMin(float max, float min) {

    }

    @Override
    protected void loadSleepChartValue(List<BaseChartData> yVal) {
        // Reads bubble set 0 after the base load: min is the first entry's x and max is the last
        // entry's x2. For example, x 2 and x2 9 give an axis of 1.9..9.1.
        super.loadSleepChartValue(yVal);
        if (getData().getBubbleData().getDataSetCount()>0) {
            BubbleDataSet d = (BubbleDataSet) getData().getBubbleData().getDataSetByIndex(0);
            if (d.getEntryCount()>0) {
                float min = d.getEntryForIndex(0).getX();
                float max = d.getEntryForIndex(d.getEntryCount() - 1).getX();
                max = d.getEntryForIndex(d.getEntryCount() - 1).getX2();
                xAxis.setAxisMaximum(max + 0.1f);
                xAxis.setGranularity(1f);
                xAxis.setAxisMinimum(min - 0.1f);
                // Two labels are requested without forcing them, and the labels are then hidden.
                xAxis.setLabelCount(2, false);
                xAxis.setDrawLabels(false);
                xAxis.setEnableIntervalSigDigit(true);
                xAxis.setGridLineStartNumber(0);
                xAxis.setAvoidFirstLastClipping(true);
            }
        }
    }

    @Override
    protected int setBarColor(int i, float v) {
        return sleepColor[i >= sleepColor.length ? 0 : i];
    }

    @Override
    protected LineColorConfig LineConfig() {
        int colorLine = Color.rgb(253, 152, 172);
        int colorFill = Color.rgb(253, 49, 89);
        int colorFillBar = Color.rgb(92, 195, 204);
        return new LineColorConfig(colorFillBar, colorLine, colorFill);
    }

    @Override
    protected Drawable setEntryDrawable(float x, float y) {
        return null;
    }

    @Override
    protected YAxisConfig confYAxis() {
        return new YAxisConfig(3, 0, 1, 0);
    }

    @Override
    public void setDataValue(ArrayList<ChartShowConfig> value, DataShowType type) {
        // Sleep hides x labels and the x axis line, other types show them, and y labels and grid
        // lines are hidden in both.
        switch (type) {
            case Sleep:
                xAxis.setDrawLabels(false);
                yAxis.setDrawLabels(false);
                yAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(false);
                break;
            default:
                xAxis.setDrawLabels(true);
                yAxis.setDrawLabels(false);
                yAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(true);
                break;
        }
        super.setDataValue(value, type);
        if (value != null && value.size() > 0) {
            dataList = value.get(0).getDataValues();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintText == null) {
            paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintText.setStyle(Paint.Style.FILL);
            paintText.setTextSize(xAxis.getTextSize());
            paintText.setColor(xAxis.getTextColor());
            paintText.setTypeface(xAxis.getTypeface());
        }
        // in day mode, draw the start and end time of the sleep period at the bottom corners
        if (getTimeType() == EnumTimeType.Day && dataList != null && dataList.size() > 0) {
            BaseChartData startData = dataList.get(0);
            BaseChartData endData = dataList.get(dataList.size() - 1);
            // Start is the first item's time and end is the last item's end time, both formatted
            // as hours.
            String startStr = TimeTools.getInstance().FormatHour(startData.getTime());
            String endStr = TimeTools.getInstance().FormatHour(endData.getEndTime());
            final ViewPortHandler h = this.getViewPortHandler();
            // Start text is inset 30 px from the content's left edge, and the end text is
            // right-aligned by subtracting its measured width plus 30. Both sit on the content's
            // bottom edge as their baseline.
            float sx = h.contentLeft() + 30;
            float sy = h.contentBottom();
            float ex = h.contentRight() - paintText.measureText(endStr) - 30;
            float ey = h.contentBottom();
            canvas.drawText(startStr, sx, sy, paintText);
            canvas.drawText(endStr, ex, ey, paintText);
        }
    }
}
