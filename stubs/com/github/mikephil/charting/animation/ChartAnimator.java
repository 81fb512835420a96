// Stand-in for MPAndroidChart's ChartAnimator (not served). Charts here draw plainly: an animation
// call shows the full data at once.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    private final Runnable invalidate;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(Runnable invalidate) {
        this.invalidate = invalidate;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mPhaseX = 1f;
        mPhaseY = 1f;
        invalidate.run();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mPhaseY = 1f;
        invalidate.run();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
