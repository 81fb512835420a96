// Stand-in for MPAndroidChart's CombinedData (not served): line, bar and bubble data in one chart.
// Its data sets are those of the parts in the order line, bar, bubble; a highlight's data index
// counts the parts present in that order.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private BubbleData mBubbleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(BubbleData data) {
        mBubbleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public BubbleData getBubbleData() {
        return mBubbleData;
    }

    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> list = new ArrayList<>();
        if (mLineData != null) list.add(mLineData);
        if (mBarData != null) list.add(mBarData);
        if (mBubbleData != null) list.add(mBubbleData);
        return list;
    }

    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        for (ChartData<?> d : getAllData()) {
            mDataSets.addAll(d.getDataSets());
        }
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List<ChartData<?>> all = getAllData();
        if (highlight.getDataIndex() < 0 || highlight.getDataIndex() >= all.size()) {
            return super.getEntryForHighlight(highlight);
        }
        return all.get(highlight.getDataIndex()).getEntryForHighlight(highlight);
    }
}
