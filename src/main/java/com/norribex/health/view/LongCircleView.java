/*
 * Makes an image view into a hold-to-confirm control. ACTION_DOWN starts a linear 1.5 s animation
 * from 0 to 360; its updates set sweep and redraw a ring from the top, and an uncancelled end
 * marks finished and calls onFinish. Lifting or cancelling the touch before then goes through
 * reset, which cancels the animator and clears sweep, and then calls onCancel. While finished is
 * set, a release after completion reports no cancel; reset clears the flag again.
 */
package com.norribex.health.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Long-press button (unlock, finish run): while it is held a ring fills in 1.5 s; a full ring
 * calls onFinish, letting go earlier calls onCancel and empties the ring.
 */
public class LongCircleView extends AppCompatImageView {
    private static final long PRESS_TIME = 1500;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweep;
    private ValueAnimator animator;
    /**
     * This is set only when the animation ends on its own. While it is true, ACTION_UP leaves the
     * full ring drawn and sends no onCancel.
     */
    private boolean finished;
    private LongCircleFinishCallback longCircleFinishCallback;

    public LongCircleView(Context context) {
        this(context, null);
    }

    public LongCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#3F8CFF"));
        setClickable(true);
    }

    public void setLongCircleFinishCallback(LongCircleFinishCallback longCircleFinishCallback) {
        this.longCircleFinishCallback = longCircleFinishCallback;
    }

    public void reset() {
        if (animator != null) {
            // cancel() calls onAnimationCancel before onAnimationEnd. That is why the end listener
            // checks its own cancelled flag instead of treating every end as completion.
            animator.cancel();
            animator = null;
        }
        sweep = 0;
        finished = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPress();
                // Returning true on ACTION_DOWN claims the gesture, so the view goes on to receive
                // the UP or CANCEL that ends it.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: a release at 900 ms resets the ring and calls onCancel. A release after
                // 1500 ms, once finished is set, does neither.
                if (!finished) {
                    reset();
                    if (longCircleFinishCallback != null) {
                        longCircleFinishCallback.onCancel();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startPress() {
        // A new press first clears any earlier state, including a finished ring, so each hold
        // starts from zero.
        reset();
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(PRESS_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // The flag belongs to this animator's listener only, so cancelling one press cannot
            // block onFinish for a later press.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finished = true;
                    if (longCircleFinishCallback != null) {
                        longCircleFinishCallback.onFinish();
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sweep <= 0) {
            return;
        }
        float half = ringPaint.getStrokeWidth() / 2;
        // The half-stroke inset keeps the 4 dp stroke inside the view. A view that is not square
        // gets an oval rather than a circle.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // After 750 ms of holding, linear interpolation gives a sweep of 180: a half ring running
        // clockwise from twelve o'clock.
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
    }

    public interface LongCircleFinishCallback {
        void onFinish();

        void onCancel();
    }
}
