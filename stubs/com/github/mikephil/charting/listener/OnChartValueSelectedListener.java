// Stand-in for MPAndroidChart's OnChartValueSelectedListener (not served): told of the entry under
// a tap, or that nothing is selected.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
