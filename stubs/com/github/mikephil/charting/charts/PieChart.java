// Stand-in for MPAndroidChart's PieChart (not served): draws the slices as a ring with centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {
    private CharSequence mCenterText = "";
    private float mHoleRadiusPercent = 50f;
    private boolean mDrawEntryLabels = true;
    private final Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
        initPie();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPie();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPie();
    }

    private void initPie() {
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /**
     * Only redraws; MPAndroidChart also recomputes offsets and slice angles here.
     */
    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Draws no entry labels, values or transparent circle, unlike MPAndroidChart, so
     * setDrawEntryLabels has no visible effect here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        float w = getWidth() > 0 ? getWidth() : mViewPortHandler.getChartWidth();
        float h = getHeight() > 0 ? getHeight() : mViewPortHandler.getChartHeight();
        float radius = Math.min(w, h) / 2f - Utils.convertDpToPixel(4f);
        if (radius <= 0) return;
        RectF oval = new RectF(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float angle = 270f;
        mPiePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; set != null && sum > 0 && i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * 360f;
            mPiePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPiePaint);
            angle += sweep;
        }
        int bg = Color.WHITE;
        mPiePaint.setColor(bg);
        canvas.drawCircle(w / 2f, h / 2f, radius * mHoleRadiusPercent / 100f, mPiePaint);
        String[] lines = mCenterText.toString().split("\n");
        float lineH = mCenterTextPaint.getTextSize() * 1.2f;
        float y = h / 2f - (lines.length - 1) * lineH / 2f + mCenterTextPaint.getTextSize() / 3f;
        for (String line : lines) {
            canvas.drawText(line, w / 2f, y, mCenterTextPaint);
            y += lineH;
        }
    }
}
