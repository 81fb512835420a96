// Stand-in for MPAndroidChart's ChartData (not served): the data sets of one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    protected boolean mDrawValues = true;
    protected float mValueTextSize = 17f;
    protected int mValueTextColor;
    protected IValueFormatter mValueFormatter;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d != null) {
            mDataSets.add(d);
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Needs an exact x match and takes the first such entry. The library takes the set's entry
     * nearest the highlight's x and y.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        List<? extends Entry> list = set.getEntriesForXValue(highlight.getX());
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Empty because the bounds here are recomputed on each call. The library recalculates its
     * cached bounds at this point.
     */
    public void notifyDataChanged() {
    }

    /** Smallest y of the sets on the given axis, or NaN when they hold nothing. */
    public float getYMin(YAxis.AxisDependency axis) {
        float m = Float.NaN;
        for (T set : mDataSets) {
            if (set.getAxisDependency() != axis) continue;
            for (Entry e : set.getValues()) {
                float v = e instanceof BarEntry && ((BarEntry) e).isStacked() ? Math.min(0, e.getY()) : e.getY();
                m = Float.isNaN(m) ? v : Math.min(m, v);
            }
        }
        return m;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float m = Float.NaN;
        for (T set : mDataSets) {
            if (set.getAxisDependency() != axis) continue;
            for (Entry e : set.getValues()) {
                m = Float.isNaN(m) ? e.getY() : Math.max(m, e.getY());
            }
        }
        return m;
    }

    public float getXMin() {
        float m = Float.NaN;
        for (T set : mDataSets) {
            for (Entry e : set.getValues()) {
                m = Float.isNaN(m) ? e.getX() : Math.min(m, e.getX());
            }
        }
        return m;
    }

    public float getXMax() {
        float m = Float.NaN;
        for (T set : mDataSets) {
            for (Entry e : set.getValues()) {
                float x = e instanceof BubbleEntry ? Math.max(e.getX(), ((BubbleEntry) e).getX2()) : e.getX();
                m = Float.isNaN(m) ? x : Math.max(m, x);
            }
        }
        return m;
    }

    /**
     * Stored here only. The library passes this setting, and those of the three setters below, on
     * to every data set.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }
}
