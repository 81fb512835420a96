// Stand-in for MPAndroidChart's BarLineChartBase (not served): charts with an X axis and two Y
// axes. As the app's chart views expect (BaseCharView keeps them as MyXAxis/MyYAxis), the axes
// are the app's own MyXAxis and MyYAxis subclasses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.norribex.health.chart.MyXAxis;
import com.norribex.health.chart.MyYAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected MyXAxis mXAxis;
    protected MyYAxis mAxisLeft;
    protected MyYAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected boolean mDrawGridBackground;
    protected Paint mGridBackgroundPaint;
    protected DataRenderer mRenderer;
    protected boolean mClipDataToContent = true;
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
        initBase();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBase();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBase();
    }

    private void initBase() {
        mXAxis = new MyXAxis();
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mRenderer = new DataRenderer(this, mAnimator, mViewPortHandler);
    }

    public MyXAxis getXAxis() {
        return mXAxis;
    }

    public MyYAxis getAxisLeft() {
        return mAxisLeft;
    }

    public MyYAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    /**
     * Like the other gesture, zoom and border switches here, this drops its argument;
     * MPAndroidChart's setters turn dragging, scaling, pinch zoom, double-tap zoom and borders on
     * or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setClipDataToContent(boolean enabled) {
        mClipDataToContent = enabled;
    }

    /**
     * Ignored here; MPAndroidChart uses it to limit how far the X axis zooms in.
     */
    public void setVisibleXRangeMinimum(float minXRange) {
    }

    /** The stand-in never zooms, so this only redraws. */
    public void fitScreen() {
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    @Override
    public void notifyDataSetChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        if (mData == null) {
            return;
        }
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        BarData bars = mData instanceof BarData ? (BarData) mData
                : mData instanceof CombinedData ? ((CombinedData) mData).getBarData() : null;
        // Bars always widen the X range by half a bar width on each side here; MPAndroidChart's
        // BarChart does so only when fitBars is on.
        if (bars != null && !Float.isNaN(xMin)) {
            xMin -= bars.getBarWidth() / 2f;
            xMax += bars.getBarWidth() / 2f;
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mLeftAxisTransformer.prepare(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mRightAxisTransformer.prepare(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
    }

    /** The data holding a highlight's data set: for combined charts the part it names. */
    protected ChartData<?> dataOf(Highlight h) {
        if (mData instanceof CombinedData && h.getDataIndex() >= 0) {
            List<ChartData<?>> all = ((CombinedData) mData).getAllData();
            if (h.getDataIndex() < all.size()) {
                return all.get(h.getDataIndex());
            }
        }
        return mData;
    }

    /**
     * Picks the entry nearest the touch by horizontal pixel distance alone, across every set and
     * with no distance limit; MPAndroidChart's highlighter also weighs vertical distance and drops
     * points beyond its maximum highlight distance.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        calcMinMax();
        List<ChartData<?>> parts = new ArrayList<>();
        if (mData instanceof CombinedData) {
            parts.addAll(((CombinedData) mData).getAllData());
        } else {
            parts.add(mData);
        }
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int p = 0; p < parts.size(); p++) {
            ChartData<?> part = parts.get(p);
            for (int s = 0; s < part.getDataSetCount(); s++) {
                IDataSet<? extends Entry> set = part.getDataSetByIndex(s);
                if (set == null || !set.isHighlightEnabled()) continue;
                Transformer t = getTransformer(set.getAxisDependency());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float dist;
                    if (e instanceof BubbleEntry) {
                        float a = t.xPx(e.getX());
                        float b = t.xPx(((BubbleEntry) e).getX2());
                        dist = x >= Math.min(a, b) && x <= Math.max(a, b) ? 0 : Math.min(Math.abs(x - a), Math.abs(x - b));
                    } else {
                        dist = Math.abs(t.xPx(e.getX()) - x);
                    }
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = new Highlight(e.getX(), e.getY(), s, mData instanceof CombinedData ? p : -1);
                    }
                }
            }
        }
        return best;
    }

    /** Puts the pixel position of each highlighted entry on its highlight. */
    protected void placeHighlights() {
        if (!valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            ChartData<?> part = dataOf(h);
            IDataSet<? extends Entry> set = part == null ? null : part.getDataSetByIndex(h.getDataSetIndex());
            if (e == null || set == null) continue;
            Transformer t = getTransformer(set.getAxisDependency());
            h.setDraw(t.xPx(e.getX()), t.yPx(e.getY()));
        }
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        if (!mViewPortHandler.hasChartDimens()) {
            if (getWidth() <= 0 || getHeight() <= 0) return;
            mViewPortHandler.setChartDimens(getWidth(), getHeight());
        }
        calcMinMax();
        drawGridBackground(canvas);
        drawGrid(canvas);
        // If either Y axis asks for limit lines behind the data, both axes' lines go behind;
        // MPAndroidChart decides per axis and also draws X axis limit lines.
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled() || mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        int clip = canvas.save();
        if (mClipDataToContent) canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(clip);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        placeHighlights();
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        drawAxes(canvas);
        drawDescription(canvas);
        if (valuesToHighlight()) {
            drawMarkers(canvas);
        }
    }

    private void drawGrid(Canvas c) {
        mAxisPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(mXAxis.getGridColor());
            mAxisPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            mAxisPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : mXAxis.getEntries()) {
                float px = mLeftAxisTransformer.xPx(v);
                c.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mAxisPaint);
            }
        }
        for (MyYAxis axis : new MyYAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            Transformer t = getTransformer(axis.getAxisDependency());
            mAxisPaint.setColor(axis.getGridColor());
            mAxisPaint.setStrokeWidth(axis.getGridLineWidth());
            mAxisPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : axis.getEntries()) {
                float py = t.yPx(v);
                c.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mAxisPaint);
            }
        }
        mAxisPaint.setPathEffect(null);
    }

    private void drawLimitLines(Canvas c) {
        for (MyYAxis axis : new MyYAxis[]{mAxisLeft, mAxisRight}) {
            Transformer t = getTransformer(axis.getAxisDependency());
            for (LimitLine l : axis.getLimitLines()) {
                float py = t.yPx(l.getLimit());
                mAxisPaint.setStyle(Paint.Style.STROKE);
                mAxisPaint.setColor(l.getLineColor());
                mAxisPaint.setStrokeWidth(l.getLineWidth());
                c.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mAxisPaint);
                // The label always sits at the left end just above the line; MPAndroidChart places
                // it by the line's label position, right-top by default.
                if (l.getLabel() != null) {
                    mAxisPaint.setStyle(Paint.Style.FILL);
                    mAxisPaint.setTextSize(l.getTextSize());
                    mAxisPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(l.getLabel(), mViewPortHandler.contentLeft() + 4, py - 4, mAxisPaint);
                }
            }
        }
    }

    private void drawAxes(Canvas c) {
        mAxisPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawAxisLineEnabled()) {
                // Uses the grid colour and 1 px, not the axis line colour and width MPAndroidChart
                // applies.
                mAxisPaint.setColor(mXAxis.getGridColor());
                mAxisPaint.setStrokeWidth(1f);
                float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                mAxisPaint.setColor(mXAxis.getTextColor());
                mAxisPaint.setTextSize(mXAxis.getTextSize());
                mAxisPaint.setTextAlign(Paint.Align.CENTER);
                float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() - 4
                        : mViewPortHandler.contentBottom() + mXAxis.getTextSize() + 4;
                for (float v : mXAxis.getEntries()) {
                    c.drawText(mXAxis.getFormattedLabel(v), mLeftAxisTransformer.xPx(v), y, mAxisPaint);
                }
            }
        }
        for (MyYAxis axis : new MyYAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            Transformer t = getTransformer(axis.getAxisDependency());
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            mAxisPaint.setColor(axis.getTextColor());
            mAxisPaint.setTextSize(axis.getTextSize());
            mAxisPaint.setTextAlign(left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float dx = left == inside ? 4 : -4;
            float dy = axis.getyAxisLabelTopButtom() == com.github.mikephil.charting.components.AxisBase.YAxisLabelTopButtom.TOP ? -4 : axis.getTextSize() / 2f;
            for (float v : axis.getEntries()) {
                c.drawText(axis.getFormattedLabel(v), x + dx, t.yPx(v) + dy, mAxisPaint);
            }
        }
        // Only sets a stroke width; no Y axis line is drawn, whereas MPAndroidChart draws each
        // enabled Y axis line.
        if (mAxisRight.isEnabled() || mAxisLeft.isEnabled()) {
            mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        }
    }
}
