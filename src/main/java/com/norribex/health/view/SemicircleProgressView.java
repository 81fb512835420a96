/*
 * Draws an open ring gauge: a background arc, a gradient arc covering a fraction of it, the
 * current count as large bold text in the middle and a unit label below it. init reads colours,
 * sizes and the unit from styled attributes. onSizeChanged builds the gradient and the arc bounds,
 * and onDraw paints from mProgress and contentText. setProgress chooses the animation range, and
 * startAnim moves mProgress between 0 and 1 over time, redrawing at each step.
 */
package com.norribex.health.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norribex.health.R;

public class SemicircleProgressView extends View {
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mWidth;
    private float mHeight;
    private float minWidth = 100;
    private int mDefaultSize;
    private float mCenterX;
    private float mCenterY;
    private RectF mRectF;
    private float mProgressWidth;
    private int mProgressStartColor;
    private int mProgressEndColor;
    private int mProgressBgColor;
    private float mProgress;
    private int mTextColor;
    private float mTextSize;
    private int mBottomIconRes;
    /**
     * Default unit label, replaced in init when the text_unit attribute is given.
     */
    private String mUnit = "\u6b65";
    private int mUnitTextColor;
    private float mUnitTextSize;
    /**
     * 总步数
     */
    private int mTotalStep = 3000;
    /**
     * 当前步数
     */
    private int mCurrentStep = 0;

    private String contentText = String.valueOf(mCurrentStep);

    private int mMaxProgress = 100;
    private ValueAnimator animator;

    public SemicircleProgressView(Context context) {
        this(context, null);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SemicircleProgressView, defStyleAttr, 0);

        // Each default is given in dp and converted with dp2px. An attribute value, when present,
        // is already in pixels.
        mProgressWidth = ta.getDimension(R.styleable.SemicircleProgressView_progressWidth, dp2px(context, 24));
        mProgressStartColor = ta.getColor(R.styleable.SemicircleProgressView_progressStartColor, Color.parseColor("#374FE9"));
        mProgressEndColor = ta.getColor(R.styleable.SemicircleProgressView_progressEndColor, Color.parseColor("#8AA3FB"));
        mProgressBgColor = ta.getColor(R.styleable.SemicircleProgressView_progressBgColor, Color.parseColor("#EBEDFC"));

        mTextColor = ta.getColor(R.styleable.SemicircleProgressView_text_color, Color.parseColor("#000000"));
        mTextSize = ta.getDimension(R.styleable.SemicircleProgressView_text_size, dp2px(context, 36.0f));

        String unit = ta.getString(R.styleable.SemicircleProgressView_text_unit);
        if (unit != null) {
            mUnit = unit;
        }

        mUnitTextColor = ta.getColor(R.styleable.SemicircleProgressView_text_unit_color, Color.parseColor("#666666"));
        mUnitTextSize = ta.getDimension(R.styleable.SemicircleProgressView_text_unit_size, dp2px(context, 16.0f));
        ta.recycle();

        initPaint(context);
    }

    private void initPaint(Context context) {
        // 100 dp in pixels, used by onMeasure as the wanted size when the parent leaves the size
        // free.
        mDefaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minWidth, context.getResources().getDisplayMetrics());

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(mProgressBgColor);
        backgroundPaint.setStrokeWidth(mProgressWidth);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(mProgressWidth);

        textPaint.setTextSize(mTextSize);
        textPaint.setColor(mTextColor);
        textPaint.setFakeBoldText(true);

    }

    private float getTextWidth(Paint paint, String str) {
        return paint.measureText(str);
    }

    private float getTextHeight(Paint paint) {

        Paint.FontMetrics fm = paint.getFontMetrics();

        return fm.descent - fm.ascent;

    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 24 dp at density
        // 2.75 is 66.0 + 0.5 = 66.5, giving 66.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * With angle 60 the arc starts at 150 degrees (clockwise from three o'clock) and sweeps 240,
     * ending at 30 and leaving a 120-degree gap centred on the bottom. These fields are
     * initialised in declaration order, so angle must stay above the two fields that use it.
     */
    private int angle = 60;
    private int mStartAngle = angle + 90;
    private int mSweepAngle = 360 - angle * 2;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mCenterX = w / 2f;
        mCenterY = h / 2f;

        int[] colors = new int[3];

        colors[0] = mProgressStartColor;
        colors[1] = mProgressEndColor;
        colors[2] = mProgressEndColor;
        // Stops at 0, 0.7 and 1 blend the start colour into the end colour over the first 70
        // percent of a full turn, then hold the end colour. Rotating by mStartAngle - 10, which is
        // 140 degrees, puts the gradient's start just before the arc's start, where the round cap
        // reaches.
        SweepGradient sweepGradient = new SweepGradient(mCenterX, mCenterY, colors, new float[]{0f, 0.7f, 1f});
        Matrix matrix = new Matrix();
        matrix.setRotate(mStartAngle - 10, mCenterX, mCenterY);
        sweepGradient.setLocalMatrix(matrix);
        progressPaint.setShader(sweepGradient);
        // Inset by padding plus one stroke width so the stroke, which is centred on the oval's
        // edge, stays inside the view. onDraw uses this rect, so a size change must have happened
        // before drawing.
        mRectF = new RectF(getPaddingLeft() + mProgressWidth,
                getPaddingTop() + mProgressWidth,
                getWidth() - mProgressWidth - getPaddingRight(),
                getHeight() - mProgressWidth - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mDefaultSize, widthMeasureSpec);
        int height = resolveSize(mDefaultSize, heightMeasureSpec);

        // Uses the larger resolved side for both dimensions, so the view is square.
        width = Math.max(width, height);
        height = width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle, false, backgroundPaint);

        // mProgress is a fraction from 0 to 1, so 0.5 gives 120 of the 240 degrees.
        float progress = mSweepAngle * mProgress;
        float progressAngle = progress;
        canvas.drawArc(mRectF, mStartAngle, progressAngle, false, progressPaint);


        // textPaint is shared with the unit label below, so its size, colour and weight are set
        // again on every draw.
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(mTextColor);
        textPaint.setFakeBoldText(true);
        float textWidth = getTextWidth(textPaint, contentText);
        float textHeight = getTextHeight(textPaint);

        canvas.drawText(contentText, mCenterX - textWidth / 2, mCenterY, textPaint);

        textPaint.setTextSize(mUnitTextSize);
        textPaint.setColor(mUnitTextColor);
        textPaint.setFakeBoldText(false);
        textWidth = getTextWidth(textPaint, mUnit);
        textHeight = getTextHeight(textPaint);
        // The unit's baseline sits halfway between the centre and the bottom, raised by one line
        // height. With height 300 and a 40-pixel line it is 150 + 75 - 40 = 185.
        canvas.drawText(mUnit, mCenterX - textWidth / 2, mCenterY + (mCenterY / 2) - textHeight, textPaint);
    }

    /**
     * 设置进度，此为主要方法
     */
    public void setProgress(int total, int current) {

        // The text takes the value before clamping, so a count above total is shown as given while
        // the arc stops at full.
        contentText = String.valueOf(current);
        if (current > total) {
            current = total;
        }

        // A new total animates from empty. With the same total, a higher count animates from the
        // old fraction: 1500 to 2250 of 3000 runs from 0.5 to 0.75. A lower count animates from
        // empty, and an unchanged pair starts nothing.
        if (mTotalStep != total) {
            startAnim(0, (float) current / (float) total);
            mTotalStep = total;
            mCurrentStep = current;
        } else if (mCurrentStep != current) {
            if (current > mCurrentStep) {
                startAnim((float) mCurrentStep / (float) total,
                        (float) current / (float) total);
            } else {
                startAnim(0, (float) current / (float) total);
            }
            mTotalStep = total;
            mCurrentStep = current;
        }
    }

    public float getProgress() {
        return mProgress;
    }

    public int getTotalStep() {
        return mTotalStep;
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    private void startAnim(float start, float end) {
        // Waits 500 ms, then moves linearly over 1000 ms. Each step stores the fraction and calls
        // postInvalidate.
        animator = ObjectAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.setStartDelay(500);
        animator.setDuration(1000)
        ;
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
