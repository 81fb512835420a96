// Stand-in for MPAndroidChart's BubbleDataSet in the patched form the app uses: with drawSleep
// each entry is drawn as a bar from x to x2 at its level, coloured by level.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> {
    private float mHighlightCircleWidth = 2.5f;
    private boolean mDrawSleep;

    public BubbleDataSet(List<BubbleEntry> values, String label) {
        super(values, label);
    }

    public void setHighlightCircleWidth(float width) {
        mHighlightCircleWidth = width;
    }

    public void setDrawSleep(boolean drawSleep) {
        mDrawSleep = drawSleep;
    }

    public boolean isDrawSleep() {
        return mDrawSleep;
    }

    @Override
    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (BubbleEntry e : mValues) {
            m = Math.max(m, Math.max(e.getX(), e.getX2()));
        }
        return m;
    }
}
