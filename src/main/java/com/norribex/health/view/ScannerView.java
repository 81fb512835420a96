/*
 * Draws a radar-style scanner: four concentric filled discs under a 20-degree fading wedge that
 * turns around the centre. startScanner drives a repeating animator that writes the current angle
 * into startRotate and requests a redraw. onDraw then paints the discs and the wedge at that
 * angle. stopScanner cancels the animator, leaving the wedge at its last angle. onMeasure keeps
 * the view square, which the drawing code relies on.
 */
package com.norribex.health.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ScannerView extends View {
    private Paint circlePaint;
    private Paint linePaint;
    //圆环
    private int circleColor1 = Color.parseColor("#ecedef");
    private int circleColor2 = Color.parseColor("#e9eaec");
    private int circleColor3 = Color.parseColor("#e2e3e5");
    private int circleColor4 = Color.parseColor("#dedfe1");

    //扫描线条
    private float lineRotate = 20F;//扫描角度
    /**
     * Updated by the animator on each frame. Both the arc start and the gradient rotation read it,
     * so the two stay aligned.
     */
    private float startRotate = -90;//扫描开始角度
    private long durationTime = 3000;//扫描一周的时间

    private ValueAnimator scannerAnimation;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(1f);
        circlePaint.setColor(circleColor1);
        circlePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1f);
        linePaint.setColor(Color.parseColor("#eed3c8"));
        linePaint.setStyle(Paint.Style.FILL);
    }

    public void stopScanner() {
        if (scannerAnimation != null && scannerAnimation.isRunning()) {
            scannerAnimation.cancel();
        }
    }

    public void startScanner() {
        if (scannerAnimation == null) {
            // Created once and reused. The range -90 to 270 spans exactly one turn and starts at
            // the top, since Canvas angles count clockwise from three o'clock.
            scannerAnimation = ValueAnimator.ofFloat(-90f, 270f);
            scannerAnimation.setDuration(durationTime);
            scannerAnimation.setRepeatCount(ValueAnimator.INFINITE);
            scannerAnimation.setInterpolator(new LinearInterpolator());
            scannerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    startRotate = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Cancelling first makes a repeat call restart the sweep from -90 instead of continuing
        // mid-turn.
        if (scannerAnimation.isRunning()) {
            scannerAnimation.cancel();
        }
        scannerAnimation.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawScannerLine(canvas);
    }

    private void drawScannerLine(Canvas canvas) {


        // The gradient runs from transparent at 0 to opaque at lineRotate/360 of the circle, about
        // 0.056 for 20 degrees. Rotating it by startRotate puts the transparent end on the arc's
        // start, so the wedge fades in toward its leading edge. The centre uses the width for both
        // coordinates, which holds because onMeasure makes the view square.
        int[] colors = {Color.parseColor("#00eed3c8"), Color.parseColor("#ffeed3c8")};
        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getWidth() / 2, colors, new float[]{0f, lineRotate / 360f});
        Matrix matrix = new Matrix();
        matrix.setRotate(startRotate, getWidth() / 2, getWidth() / 2);
        sweepGradient.setLocalMatrix(matrix);
        linePaint.setShader(sweepGradient);

        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = getWidth();
        rectF.bottom = getHeight();
        canvas.drawArc(rectF, startRotate, lineRotate, true, linePaint);
    }

    private void drawCircle(Canvas canvas) {
        // Discs are painted largest first so each smaller one covers the middle of the previous
        // one. For a 200-pixel view the radii are 100, 80, 50 and 25.
        float pading = getWidth() / 2;
        circlePaint.setColor(circleColor1);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, pading, circlePaint);

        circlePaint.setColor(circleColor2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, pading * 0.8f, circlePaint);

        circlePaint.setColor(circleColor3);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, pading * 0.5f, circlePaint);

        circlePaint.setColor(circleColor4);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, pading * 0.25f, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller of the offered sizes for both sides, so 300 by 500 becomes 300 by 300.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }
}
