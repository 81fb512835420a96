// Stand-in for MPAndroidChart's BubbleEntry in the patched form the app uses: a span from x to x2
// at level y (the sleep bars), size being its height in y units.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    private final float x2;
    private final float size;

    public BubbleEntry(float x, float x2, float y, float size) {
        super(x, y);
        this.x2 = x2;
        this.size = size;
    }

    public float getX2() {
        return x2;
    }

    public float getSize() {
        return size;
    }
}
