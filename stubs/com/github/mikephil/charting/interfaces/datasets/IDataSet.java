// Stand-in for MPAndroidChart's IDataSet (not served): the called members of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    int getEntryIndex(Entry e);

    List<T> getEntriesForXValue(float xValue);

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    int getColor(int index);

    List<T> getValues();
}
