// Stand-in for MPAndroidChart's data renderers (not served): plain drawing of the lines, bars and
// sleep bars a chart holds, and of the highlight line of a selected line entry.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DataRenderer {
    protected final BarLineChartBase<?> mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Draws bars, then sleep bars, then lines, and never draws value labels or icons, which the
     * library's renderers draw when a set enables them.
     */
    public void drawData(Canvas c) {
        ChartData<?> data = mChart.getData();
        if (data instanceof CombinedData) {
            CombinedData cd = (CombinedData) data;
            if (cd.getBarData() != null) drawBars(c, cd.getBarData());
            if (cd.getBubbleData() != null) drawBubbles(c, cd.getBubbleData());
            if (cd.getLineData() != null) drawLines(c, cd.getLineData());
        } else if (data instanceof LineData) {
            drawLines(c, (LineData) data);
        } else if (data instanceof BarData) {
            drawBars(c, (BarData) data);
        }
    }

    public void drawExtras(Canvas c) {
    }

    /**
     * Only the vertical line is drawn, at a fixed 0.5 dp width. The library's line renderer also
     * draws the horizontal indicator and uses the set's own highlight line width.
     */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ChartData<?> data = mChart.getData();
        LineData lines = data instanceof LineData ? (LineData) data
                : data instanceof CombinedData ? ((CombinedData) data).getLineData() : null;
        if (lines == null) return;
        for (Highlight h : indices) {
            ILineDataSet set = lines.getDataSetByIndex(h.getDataSetIndex());
            if (!(set instanceof LineDataSet) || !((LineDataSet) set).isVerticalHighlightIndicatorEnabled()) continue;
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
            mRenderPaint.setColor(((LineDataSet) set).getHighLightColor());
            c.drawLine(h.getDrawX(), mViewPortHandler.contentTop(), h.getDrawX(), mViewPortHandler.contentBottom(), mRenderPaint);
        }
    }

    private void drawLines(Canvas c, LineData data) {
        for (ILineDataSet iset : data.getDataSets()) {
            if (!(iset instanceof LineDataSet) || iset.getEntryCount() == 0) continue;
            LineDataSet set = (LineDataSet) iset;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = t.xPx(e.getX());
                float y = t.yPx(e.getY() * mAnimator.getPhaseY());
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                Path fill = new Path(path);
                fill.lineTo(t.xPx(set.getEntryForIndex(count - 1).getX()), mViewPortHandler.contentBottom());
                fill.lineTo(t.xPx(set.getEntryForIndex(0).getX()), mViewPortHandler.contentBottom());
                fill.close();
                Drawable d = set.getFillDrawable();
                if (d != null) {
                    int save = c.save();
                    c.clipPath(fill);
                    d.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                            (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                    d.draw(c);
                    c.restoreToCount(save);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getFillColor());
                    mRenderPaint.setAlpha(85);
                    c.drawPath(fill, mRenderPaint);
                    mRenderPaint.setAlpha(255);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            c.drawPath(path, mRenderPaint);
            // Circles here are plain filled dots. The library also cuts the hole that
            // setDrawCircleHole enables, and draws its circles in drawExtras.
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    mRenderPaint.setColor(set.getCircleColor(i));
                    c.drawCircle(t.xPx(e.getX()), t.yPx(e.getY()), Utils.convertDpToPixel(set.getCircleRadius()), mRenderPaint);
                }
            }
        }
    }

    private void drawBars(Canvas c, BarData data) {
        float half = data.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float radius = set.isEnableDrawRoundRect() ? Utils.convertDpToPixel(2f) : 0f;
            int colorIndex = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = t.xPx(e.getX() - half);
                float right = t.xPx(e.getX() + half);
                // Stacked values are piled from zero in order, so a negative part lowers the base
                // of the next one. The library stacks positive and negative parts apart.
                if (e.isStacked()) {
                    float base = 0;
                    for (float v : e.getYVals()) {
                        mRenderPaint.setColor(set.getColor(colorIndex++));
                        drawBar(c, new RectF(left, t.yPx((base + v) * mAnimator.getPhaseY()), right,
                                t.yPx(base * mAnimator.getPhaseY())), radius);
                        base += v;
                    }
                } else {
                    mRenderPaint.setColor(set.getColor(i));
                    drawBar(c, new RectF(left, t.yPx(e.getY() * mAnimator.getPhaseY()), right, t.yPx(0)), radius);
                }
            }
        }
    }

    private void drawBar(Canvas c, RectF r, float radius) {
        if (r.top > r.bottom) {
            float tmp = r.top;
            r.top = r.bottom;
            r.bottom = tmp;
        }
        if (radius > 0) c.drawRoundRect(r, radius, radius, mRenderPaint);
        else c.drawRect(r, mRenderPaint);
    }

    private void drawBubbles(Canvas c, BubbleData data) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BubbleDataSet set : data.getDataSets()) {
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                mRenderPaint.setColor(set.getColor(set.isDrawSleep() ? (int) e.getY() : i));
                if (set.isDrawSleep()) {
                    drawBar(c, new RectF(t.xPx(e.getX()), t.yPx(e.getY() + e.getSize() / 2f),
                            t.xPx(e.getX2()), t.yPx(e.getY() - e.getSize() / 2f)), 0f);
                } else {
                    c.drawCircle(t.xPx(e.getX()), t.yPx(e.getY()), Utils.convertDpToPixel(e.getSize()), mRenderPaint);
                }
            }
        }
    }

    protected static boolean hasEntries(IDataSet<?> set) {
        return set != null && set.getEntryCount() > 0;
    }
}
