/*
 * Runs two independent mechanisms that meet only in onDraw. A main-thread Handler loop counts
 * whole seconds down to the listener, and a repeating ValueAnimator moves waveShift from 0 to 1
 * and redraws the view. onDraw draws the ring, then a wave-topped fill clipped to the circle when
 * wavesProgress is above 0, then the bitmap or, when there is none, the callback's text.
 * resetValue and onDetachedFromWindow both stop the countdown, and detaching also cancels the
 * animator.
 */
package com.norribex.health.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Blow-test circle: a countdown (startCountdown, CircleVavesListener gets each second and the
 * end), then moving waves filled to setWavesProgress (0..1) while blowing, with an optional image
 * or the CircleWaveCallback's centre text in the middle.
 */
public class CircleWavesView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    /**
     * Bound to the main looper, so countdown callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    /**
     * Values above 1 draw as full, and 0 or below draws no waves.
     */
    private float wavesProgress;
    /**
     * How far the waves have moved, as a fraction of one wavelength.
     */
    private float waveShift;
    private ValueAnimator waveAnimator;
    /**
     * Seconds still to be reported by countRunnable.
     */
    private int secondRemain;
    private CircleVavesListener circleVavesListener;
    private CircleWaveCallback circleWaveCallback;

    public CircleWavesView(Context context) {
        this(context, null);
    }

    public CircleWavesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.parseColor("#3F8CFF"));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#803F8CFF"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40 * getResources().getDisplayMetrics().density);
    }

    public void setCircleVavesListener(CircleVavesListener circleVavesListener) {
        this.circleVavesListener = circleVavesListener;
    }

    public void setCircleWaveCallback(CircleWaveCallback circleWaveCallback) {
        this.circleWaveCallback = circleWaveCallback;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    //倒计时，毫秒
    public void startCountdown(long millis) {
        // The pending tick is removed first, so a restart does not run two ticks per second.
        handler.removeCallbacks(countRunnable);
        // Truncated to whole seconds: 3500 ms gives 3, so the listener gets 3, 2 and 1 a second
        // apart and the finish a second later. Anything under 1000 ms finishes at once.
        secondRemain = (int) (millis / 1000);
        handler.post(countRunnable);
    }

    private final Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            if (secondRemain > 0) {
                if (circleVavesListener != null) {
                    circleVavesListener.downTimeValue(secondRemain);
                }
                secondRemain--;
                // The runnable reschedules itself; after downTimeFinish nothing posts it again.
                handler.postDelayed(this, 1000);
            } else if (circleVavesListener != null) {
                circleVavesListener.downTimeFinish();
            }
        }
    };

    public void startBlowAnimation() {
        // Any previous animator is cancelled so that repeated starts do not stack update
        // listeners.
        cancelBlowAnimation();
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The waves move one full wavelength per 1500 ms at constant linear speed, repeating until
        // cancelBlowAnimation.
        waveAnimator.setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveShift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        waveAnimator.start();
    }

    public void cancelBlowAnimation() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
    }

    public void setWavesProgress(float progress) {
        this.wavesProgress = progress;
        invalidate();
    }

    //停止倒计时，清空波浪
    public void resetValue() {
        handler.removeCallbacks(countRunnable);
        secondRemain = 0;
        wavesProgress = 0;
        waveShift = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(countRunnable);
        cancelBlowAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the ring stays inside the view; a view too small for
        // this draws nothing.
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (wavesProgress > 0) {
            // Water line y: progress 0.25 gives cy + r - 0.5r, that is cy + r/2, so a quarter of
            // the diameter is filled from the bottom.
            float level = cy + radius - 2 * radius * Math.min(wavesProgress, 1f);
            // One wave spans the circle's diameter, with an amplitude of 1/12 of the radius.
            float waveLength = 2 * radius;
            float amplitude = radius / 12;
            wavePath.reset();
            // The path starts one wavelength left of the circle. As waveShift reaches 1 the start
            // has moved one full wavelength, where the shape matches that at 0, so the repeat is
            // seamless.
            float startX = cx - radius - waveLength + waveShift * waveLength;
            wavePath.moveTo(startX, level);
            for (float x = startX; x < cx + radius + waveLength; x += waveLength / 2) {
                // Each relative quad draws half a wave ending back on the water line; flipping the
                // amplitude alternates crests (negative y is up) and troughs.
                wavePath.rQuadTo(waveLength / 4, -amplitude, waveLength / 2, 0);
                amplitude = -amplitude;
            }
            // The path is closed down to the circle's bottom so that the whole area under the
            // waves is filled.
            wavePath.lineTo(cx + radius + waveLength, cy + radius);
            wavePath.lineTo(startX, cy + radius);
            wavePath.close();
            clipPath.reset();
            clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(wavePath, wavePaint);
            canvas.restore();
        }
        if (bitmap != null) {
            // The bitmap is drawn at its natural size, centred, and takes priority over the text.
            canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2f, cy - bitmap.getHeight() / 2f, null);
        } else if (circleWaveCallback != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Because ascent is negative, shifting the baseline by half of ascent + descent
            // centres the glyphs vertically on cy.
            canvas.drawText(circleWaveCallback.getCenterText(), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    public interface CircleVavesListener {
        void downTimeFinish();

        void downTimeValue(int secondRemain);
    }

    public interface CircleWaveCallback {
        String getCenterText();
    }
}
