// Stand-in for MPAndroidChart's Transformer (not served): maps chart values to pixels of the
// content rectangle for one axis range.
package com.github.mikephil.charting.utils;

/**
 * Maps values linearly onto the content rectangle with no zoom or pan, unlike MPAndroidChart,
 * which applies its matrices.
 */
public class Transformer {
    private final ViewPortHandler handler;
    private float xMin, xMax, yMin, yMax;

    public Transformer(ViewPortHandler handler) {
        this.handler = handler;
    }

    public void prepare(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax == xMin ? xMin + 1 : xMax;
        this.yMin = yMin;
        this.yMax = yMax == yMin ? yMin + 1 : yMax;
    }

    public float xPx(float x) {
        return handler.contentLeft() + (x - xMin) / (xMax - xMin) * handler.contentWidth();
    }

    public float yPx(float y) {
        return handler.contentBottom() - (y - yMin) / (yMax - yMin) * handler.contentHeight();
    }

    public float xValue(float px) {
        return xMin + (px - handler.contentLeft()) / handler.contentWidth() * (xMax - xMin);
    }

    public MPPointD getPixelForValues(float x, float y) {
        return new MPPointD(xPx(x), yPx(y));
    }
}
