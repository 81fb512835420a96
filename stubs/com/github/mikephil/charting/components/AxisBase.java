// Stand-in for MPAndroidChart's AxisBase in the patched form the app uses (grid start number,
// label side, interval digits): range, labels, grid and limit lines an axis keeps.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    /** Side of the grid line a Y label is drawn on. */
    public enum YAxisLabelTopButtom {
        TOP, BUTTOM
    }

    protected IAxisValueFormatter mAxisValueFormatter;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected DashPathEffect mGridDashPathEffect;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mDrawLimitLineBehindData;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;
    protected float mGridLineStartNumber = Float.NaN;
    protected boolean mEnableIntervalSigDigit = true;
    protected YAxisLabelTopButtom mLabelTopButtom = YAxisLabelTopButtom.BUTTOM;
    /** Decimals of the labels, from the step of the last entries. */
    protected int mDecimals;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        // Kept as given; MPAndroidChart converts the width from dp to pixels.
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLineBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLineBehindData;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public String getFormattedLabel(float value) {
        if (mAxisValueFormatter != null) {
            return mAxisValueFormatter.getFormattedValue(value, this);
        }
        // as MPAndroidChart's default formatter: the decimals the label step (at least the granularity) needs
        StringBuilder pattern = new StringBuilder("###,###,##0");
        for (int i = 0; i < mDecimals; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setGridLineStartNumber(float start) {
        mGridLineStartNumber = start;
    }

    public float getGridLineStartNumber() {
        return mGridLineStartNumber;
    }

    public void setEnableIntervalSigDigit(boolean enable) {
        mEnableIntervalSigDigit = enable;
    }

    /**
     * Ignored here; MPAndroidChart's XAxis keeps this flag so the first and last labels are moved
     * inside the chart.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setyAxisLabelTopButtom(YAxisLabelTopButtom side) {
        mLabelTopButtom = side;
    }

    public YAxisLabelTopButtom getyAxisLabelTopButtom() {
        return mLabelTopButtom;
    }

    /** Sets the range from the data where the app gave none. */
    public void calculate(float dataMin, float dataMax) {
        if (Float.isNaN(dataMin) || Float.isNaN(dataMax)) {
            dataMin = 0;
            dataMax = 0;
        }
        float range = Math.abs(dataMax - dataMin);
        if (range == 0) {
            dataMax = dataMax + 1f;
            dataMin = dataMin - 1f;
            range = 2f;
        }
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin - range * spaceFraction();
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax + range * spaceFraction();
        }
    }

    protected float spaceFraction() {
        return 0f;
    }

    private static float significant(float n) {
        if (!(n > 0) || Float.isInfinite(n)) {
            return 0;
        }
        float magnitude = (float) Math.pow(10, 1 - (int) Math.ceil(Math.log10(n)));
        return Math.round(n * magnitude) / magnitude;
    }

    private static int decimals(float step) {
        return step <= 0 || step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step) - 1e-6);
    }

    /** Values where labels and grid lines go. */
    public float[] getEntries() {
        float min = mAxisMinimum;
        float max = mAxisMaximum;
        if (mForceLabels) {
            float[] e = new float[mLabelCount];
            float step = (max - min) / (mLabelCount - 1);
            mDecimals = decimals(step);
            for (int i = 0; i < mLabelCount; i++) {
                e[i] = min + step * i;
            }
            return e;
        }
        float start = Float.isNaN(mGridLineStartNumber) ? min : Math.max(min, mGridLineStartNumber);
        // as MPAndroidChart: the step rounded to one significant digit, at least the granularity, and
        // (interval digits on) a first digit above 5 taken up to the next power of ten
        float step = significant((max - start) / Math.max(1, mLabelCount - 1));
        if (mGranularityEnabled && step < mGranularity) {
            step = mGranularity;
        }
        if (mEnableIntervalSigDigit && step > 0) {
            float magnitude = significant((float) Math.pow(10, (int) Math.log10(step)));
            if ((int) (step / magnitude) > 5) {
                step = (float) Math.floor(10 * magnitude);
            }
        }
        mDecimals = decimals(step);
        // MPAndroidChart's axis renderer gives no labels for an empty range; here one value at the
        // start is returned.
        if (step <= 0) {
            return new float[]{start};
        }
        List<Float> list = new ArrayList<>();
        // The 50-value cap is this stub's own; MPAndroidChart sets no such limit.
        for (int i = 0; start + step * i <= max + step * 0.001f && list.size() < 50; i++) {
            list.add(start + step * i);
        }
        float[] e = new float[list.size()];
        for (int i = 0; i < e.length; i++) {
            e[i] = list.get(i);
        }
        return e;
    }
}
