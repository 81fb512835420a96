// Stand-in for MPAndroidChart's ViewPortHandler (not served): the chart size and the content
// rectangle inside the axis margins.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Keeps the content rectangle's right and bottom no smaller than its left and top, which
 * MPAndroidChart's ViewPortHandler does not enforce, and holds no zoom or touch matrix.
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float offLeft, offTop, offRight, offBottom;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(offLeft, offTop, offRight, offBottom);
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
        mContentRect.set(left, top, Math.max(left, mChartWidth - right), Math.max(top, mChartHeight - bottom));
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public boolean isInBounds(float x, float y) {
        return x >= mContentRect.left - 1 && x <= mContentRect.right + 1
                && y >= mContentRect.top - 1 && y <= mContentRect.bottom + 1;
    }
}
