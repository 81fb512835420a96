// Stand-in for MPAndroidChart's DataSet (not served): holds the entries and the drawing settings
// the app gives it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;
    protected boolean mDrawValues = true;
    protected boolean mDrawIcons = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected float mValueTextSize = 17f;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public List<T> getValues() {
        return mValues;
    }

    public List<T> getEntries() {
        return mValues;
    }

    public boolean addEntry(T e) {
        return mValues.add(e);
    }

    public void clear() {
        mValues.clear();
    }

    /**
     * Empty because this stub's min and max getters scan the entries on each call. The library
     * recalculates its cached bounds here.
     */
    public void notifyDataSetChanged() {
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getEntryIndex(Entry e) {
        return mValues.indexOf(e);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> list = new ArrayList<>();
        for (T e : mValues) {
            if (e.getX() == xValue) {
                list.add(e);
            }
        }
        return list;
    }

    /**
     * Scans every entry for the nearest x and keeps the first one on ties. The library
     * binary-searches entries it expects sorted by x.
     */
    public T getEntryForXValue(float xValue) {
        T best = null;
        for (T e : mValues) {
            if (best == null || Math.abs(e.getX() - xValue) < Math.abs(best.getX() - xValue)) {
                best = e;
            }
        }
        return best;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T e : mValues) {
            m = Math.min(m, e.getY());
        }
        return m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T e : mValues) {
            m = Math.max(m, e.getY());
        }
        return m;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (T e : mValues) {
            m = Math.min(m, e.getX());
        }
        return m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (T e : mValues) {
            m = Math.max(m, e.getX());
        }
        return m;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        if (colors != null) {
            for (int c : colors) {
                mColors.add(c);
            }
        }
    }

    public void setColors(List<Integer> colors) {
        mColors = new ArrayList<>(colors);
    }

    /**
     * An empty colour list gives black, and a negative index wraps by its absolute value. The
     * library's plain modulo lookup has neither guard.
     */
    @Override
    public int getColor(int index) {
        if (mColors.isEmpty()) {
            return Color.BLACK;
        }
        return mColors.get(Math.abs(index) % mColors.size());
    }

    public int getColor() {
        return getColor(0);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public String getLabel() {
        return mLabel;
    }
}
