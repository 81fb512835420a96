/*
 * Builds an MPAndroidChart line data set that is styled as soon as it is constructed. The
 * constructor passes the entries and label to LineDataSet, then initDataSet applies the style: a
 * red 1-pixel line with no circles or value labels, a filled area, highlights off, and the right Y
 * axis. The fill is a bottom-to-top linear GradientDrawable whose colours arrive later through
 * setFillDrawable(int[]).
 */
package com.norribex.health.chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class MyLineDataSet extends LineDataSet {

    private int lineColor = Color.RED;
    private int selectColor = Color.RED;
    private boolean enablesetDrawHighlightIndicators = true;//设置竖线
    private GradientDrawable gradientDrawable;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.RIGHT;

    public MyLineDataSet(List<Entry> base, String sss) {
        super(base, sss);
        initDataSet();
    }

    private void initDataSet() {
        setDrawCircles(false);
        setDrawIcons(true);
        setDrawCircleHole(true);
        setColor(lineColor);
        setLineWidth(1f);
        setCircleRadius(3f);
        setFormLineWidth(1f);
        setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        setFormSize(15.f);
        setValueTextSize(9f);
        setDrawHorizontalHighlightIndicator(false);
        // The vertical highlight starts off even though the flag field defaults to true; only
        // setEnablesetDrawHighlightIndicators pushes the flag to the base class.
        setDrawVerticalHighlightIndicator(false);
        setHighLightColor(selectColor);
        setAxisDependency(axisDependency);
        setDrawFilled(true);
        setDrawValues(false);
        initFillDrawable();
    }

    private void initFillDrawable() {
        // On API level 18 and above the fill is a gradient; below that it is plain black and
        // gradientDrawable stays null, so setFillDrawable(int[]) then does nothing.
        if (Utils.getSDKInt() >= 18) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            setFillDrawable(gradientDrawable);
        } else {
            setFillColor(Color.BLACK);
        }
    }

    /**
     * Swaps the gradient colours and sets the same drawable again so the base class takes the
     * change; a null array is ignored.
     */
    public void setFillDrawable(int[] colors) {
        if (colors != null && gradientDrawable != null) {
            gradientDrawable.setColors(colors);
            setFillDrawable(gradientDrawable);
        }
    }

    private void setEnableHighLine() {
        setDrawVerticalHighlightIndicator(enablesetDrawHighlightIndicators);
    }

    public void setEnablesetDrawHighlightIndicators(boolean enablesetDrawHighlightIndicators) {
        this.enablesetDrawHighlightIndicators = enablesetDrawHighlightIndicators;
        setEnableHighLine();
    }

    public boolean isEnablesetDrawHighlightIndicators() {
        return enablesetDrawHighlightIndicators;
    }
}
