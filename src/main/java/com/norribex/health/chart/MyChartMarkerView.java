package com.norribex.health.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.norribex.health.chart.rate.SleepLine;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Extends CombinedChartRenderer so that, after the normal extras, each highlighted point gets a
 * two-ring circle and a full-height vertical gradient line. The circle is drawn only when the
 * chart has line data. For a SleepLine in Now or Day mode, the line is moved to the horizontal
 * center of the matching bubble bar. Radius is kept in dp and converted to pixels in setRadius,
 * and the gradient is cached until the colors or the chart height change.
 */
public class MyChartMarkerView extends CombinedChartRenderer {

    private float radius = 6f;

    private int colorOutside = Color.WHITE;
    private int colorInside = Color.GRAY;

    private float drawRadius;
    private Paint paintDrawPointFill;

    /**
     * Ratio of the inner ring to the outer one: at the default 6 dp the inner ring is 3.6 dp.
     */
    private float insideSize = 0.6f;
    /**
     * 是否绘制选中点的指示圆圈和竖线
     */
    private boolean enableDrawValue = true;

    private CombinedChart combinedChart;
    public MyChartMarkerView(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        combinedChart=chart;
        init();
        // Runs through the setter so that drawRadius holds the default 6 dp in pixels before the
        // first draw.
        setRadius(radius);
    }


    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        drawRadius = Utils.convertDpToPixel(radius);
    }

    public int getColorOutside() {
        return colorOutside;
    }

    public void setColorOutside(int colorOutside) {
        this.colorOutside = colorOutside;
        // Clearing the cached gradient makes DrawLine rebuild it with the new color.
        linearGradient = null;
    }

    public int getColorInside() {
        return colorInside;
    }

    public void setColorInside(int colorInside) {
        this.colorInside = colorInside;
        linearGradient = null;
    }

    private void init() {
        paintDrawPointFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDrawPointFill.setStyle(Paint.Style.FILL);
        paintDrawPointFill.setStrokeWidth(2);
    }

    public boolean isEnableDrawValue() {
        return enableDrawValue;
    }

    public void setEnableDrawValue(boolean enableDrawValue) {
        this.enableDrawValue = enableDrawValue;
    }
    private LinearGradient linearGradient;
    private int gradientHeight;
    @Override
    public void drawExtras(Canvas c) {
        // The default extras are drawn first, so the indicators appear on top of them.
        super.drawExtras(c);
        if (!enableDrawValue) {
            return;
        }
        Highlight[] highlights = combinedChart.getHighlighted();
        // Nothing is highlighted, so nothing extra is drawn.
        if (null==highlights) {
            return;
        }
        for (Highlight pointPosition : highlights) {// 绘制被选中的点的指示圆圈和竖线
            float x = 0;
            float y = 0;

            // The circle always uses the highlight's draw position, even when the line below is
            // moved to a bubble's center.
            if(combinedChart.getLineData()!=null)  DrawCircle(c, pointPosition.getDrawX(), pointPosition.getDrawY());

            if(combinedChart instanceof SleepLine)
            {
                EnumTimeType type=((SleepLine) combinedChart).getTimeType();
                switch (type){


                    case Now:
                    case Day:

                        // 竖线画在气泡条的水平中点
                        IDataSet bubbleDataSet = combinedChart.getBubbleData().getDataSetByIndex(0);

                        List<Entry> pointPositions= bubbleDataSet.getEntriesForXValue(pointPosition.getX());

                        // When no bubble has that x, x and y keep their initial 0.
                        if(pointPositions.size()>0)
                        {
                            BubbleEntry bubbleEntry=(BubbleEntry)pointPositions.get(0);
                            MPPointD left = combinedChart.getTransformer(bubbleDataSet.getAxisDependency()).getPixelForValues(bubbleEntry.getX(), bubbleEntry.getY());
                            MPPointD right = combinedChart.getTransformer(bubbleDataSet.getAxisDependency()).getPixelForValues(bubbleEntry.getX2(), bubbleEntry.getY());
                            // Example: a bubble spanning pixels 100 to 160 puts the line at 130.
                            x=(float) (left.x+(right.x-left.x)/2);
                            y=pointPosition.getDrawY();
                        }
                        break;
                        default:
                            x= pointPosition.getDrawX();
                            y=pointPosition.getDrawY();
                            break;
                }
            }else{
                x= pointPosition.getDrawX();
                y=pointPosition.getDrawY();
            }


            DrawLine(c,x, y);

        }
    }

    private void DrawCircle(Canvas c, float x, float y) {
        // The paint is shared with DrawLine, which leaves a gradient shader on it; without this
        // reset the rings would be filled with the gradient instead of the solid colors.
        paintDrawPointFill.setShader(null);
        paintDrawPointFill.setColor(colorOutside);
        c.drawCircle(x, y, drawRadius, paintDrawPointFill);  // 绘制外圈（大圈）
        paintDrawPointFill.setColor(colorInside);
        c.drawCircle(x, y, drawRadius * insideSize, paintDrawPointFill);  // 绘制内圈（小圈）

    }

    private void DrawLine(Canvas c, float x, float y) {

        // Built from the chart height and colors, and rebuilt when either changes. It runs from
        // colorInside at mid-height to colorOutside at the bottom, mirrored above: height 400
        // gives colorOutside at 0 and 400 and colorInside at 200.
        if (null == linearGradient || gradientHeight != combinedChart.getHeight()) {
            gradientHeight = combinedChart.getHeight();
            linearGradient = new LinearGradient(0,
                    combinedChart.getHeight() / 2, 0,
                    combinedChart.getHeight(),
                    colorInside,
                    colorOutside,
                    Shader.TileMode.MIRROR);
        }

        paintDrawPointFill.setShader(linearGradient);
        paintDrawPointFill.setColor(colorInside);
        // The line spans the whole view height, not just the content area, and its width is the 2
        // px set in init.
        c.drawLine(x, 0, x, combinedChart.getHeight(), paintDrawPointFill);

    }

}
