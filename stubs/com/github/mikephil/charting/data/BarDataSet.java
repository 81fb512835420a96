// Stand-in for MPAndroidChart's BarDataSet in the patched form the app uses (rounded bar ends).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private int mHighLightAlpha = 120;
    private boolean mDrawRoundRect;
    private boolean mDrawTopRoundRect;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public void setEnableDrawRoundRect(boolean enable) {
        mDrawRoundRect = enable;
    }

    public boolean isEnableDrawRoundRect() {
        return mDrawRoundRect;
    }

    public void setEnableDrawTopRoundRect(boolean enable) {
        mDrawTopRoundRect = enable;
    }

    public boolean isEnableDrawTopRoundRect() {
        return mDrawTopRoundRect;
    }
}
