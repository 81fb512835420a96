/*
 * Draws a ring gauge. onDraw strokes a full grey circle inside the largest centred square, then a
 * coloured arc from the top whose sweep is progress/maxProgress of 360 degrees, capped at a full
 * turn. setProgress moves the float progress to the new value with an 800 ms ValueAnimator
 * starting from the current value. setProgressValue cancels any running animation and jumps
 * straight to the value. progressValueInfo is only stored and returned; it plays no part in
 * drawing.
 */
package com.norribex.health.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Step goal ring: a grey track and an arc of progress/maxProgress. setProgress animates to the
 * value, setProgressValue draws it at once; progressValueInfo is the last value handed in.
 */
public class CustomCircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private float progress;
    private int progressValueInfo;
    private ValueAnimator animator;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);
    }

    public void setOutsideColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getProgressValueInfo() {
        return progressValueInfo;
    }

    public void setProgressValueInfo(int progressValueInfo) {
        this.progressValueInfo = progressValueInfo;
    }

    //动画到 value
    public void setProgress(int value) {
        // Cancelling first keeps the old animation from writing progress alongside the new one.
        // The new animation starts from wherever the old one had reached.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, value);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    //直接显示 value
    public void setProgressValue(int value) {
        // Without this cancel, a running animation would overwrite the value set here on its next
        // frame.
        if (animator != null) {
            animator.cancel();
        }
        progress = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half the stroke keeps it
        // inside the view. At density 2 the stroke is 16 px and the oval sits 8 px in from the
        // square.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Example: progress 7500 with maxProgress 10000 gives 0.75 × 360 = 270 degrees. Any value
        // above maxProgress gives a full ring, and a maxProgress of zero or below draws no arc.
        float sweep = maxProgress > 0 ? Math.min(progress / maxProgress, 1f) * 360 : 0;
        // A start angle of -90 puts the arc's start at twelve o'clock; a positive sweep runs
        // clockwise.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
    }
}
