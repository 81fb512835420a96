/*
 * Draws a horizontal pill-shaped progress bar with a label. onDraw paints the full-width
 * background pill and fills a width proportional to mProgress over mMaxProgress in the normal or
 * highlight colour. It places rightText either just past a short bar in grey or right-aligned
 * inside a longer bar in the text colour. Size comes from onMeasure and onSizeChanged; only
 * setProgress requests a redraw, so the other setters take effect on the next draw.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.norribex.health.R;
import com.norribex.health.unit.ScreenUtils;

public class PaceProgressView extends View {
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * setProgress keeps the progress within 0 to mMaxProgress.
     */
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private int mBackGroundColor;
    private int mProgressColor;
    private int mSelectProgressColor;
    private int mTextColor;
    private Paint mBackgroundPaint;
    private Paint mTextPaint;
    private Paint mProgressPaint;

    private RectF bgRectF = new RectF(0, 0, mViewWidth, mViewHeight);
    private RectF progressRectF = new RectF(0, 0, 0, 0);

    private boolean isHighLight = false;
    private String rightText = "";

    public PaceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public PaceProgressView(Context context) {
        this(context, null);
    }

    public PaceProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index 0 to 3 as background, progress, highlight and text colour;
        // an unset one becomes 0, a fully transparent colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaceProgressView);
        mBackGroundColor = typedArray.getColor(0, 0);
        mProgressColor = typedArray.getColor(1, 0);
        mSelectProgressColor = typedArray.getColor(2, 0);
        mTextColor = typedArray.getColor(3, 0);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(mBackGroundColor);
        // Clears any background drawable so only the drawn pill shows behind the bar.
        setBackgroundResource(0);


        mProgressPaint = new Paint();//画笔加上抗锯齿
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(mProgressColor);


        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(ScreenUtils.dp2px(getContext().getApplicationContext(), 14));

        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bgRectF.set(0, 0, mViewWidth, mViewHeight);
        // A corner radius of half the height makes the ends fully round; the integer division
        // drops half a pixel for odd heights.
        canvas.drawRoundRect(bgRectF, mViewHeight / 2, mViewHeight / 2, mBackgroundPaint);

        // Example: width 300 and progress 40 of 100 give 120.5, truncated to 120.
        int progressCurrentWidth = (int) (mViewWidth * ((mProgress * 1.0f) / mMaxProgress) + 0.5);

        // The fill colour is chosen on every draw from the stored normal or highlight colour.
        if (isHighLight) {
            mProgressPaint.setColor(mSelectProgressColor);
        } else {
            mProgressPaint.setColor(mProgressColor);
        }
        // 绘制使用圆绘制 和 矩形两种方式

        if (progressCurrentWidth <= 0) {
            // With no progress width the method returns here, so the label is not drawn either.
            return;
        } else if (progressCurrentWidth > mViewHeight) {
            progressRectF.set(0, 0, progressCurrentWidth, mViewHeight);
            canvas.drawRoundRect(progressRectF, mViewHeight / 2, mViewHeight / 2, mProgressPaint);
        } else {
            // A fill no wider than the height cannot form a pill, so a circle of the view's height
            // is drawn at the left end instead, whatever the exact width.
            canvas.drawCircle(mViewHeight / 2, mViewHeight / 2, mViewHeight / 2, mProgressPaint);
        }
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(rightText, 0, rightText.length(), bounds);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Half the font's full height minus its bottom gives the baseline offset that centres the
        // glyphs on a line; adding half the view height then centres the label in the bar.
        float baseLineY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // 计算baseline


        baseLineY = mViewHeight / 2 + baseLineY;


        if (!TextUtils.isEmpty(rightText)) {
            // The thresholds compare raw progress, not a share of mMaxProgress. Up to 15 the label
            // starts 20 px past where 15 would end, from 16 to 20 it starts 20 px past the bar's
            // end, and above 20 it ends 20 px before the bar's end.
            if (mProgress <= 20) {
                mTextPaint.setColor(Color.GRAY);
                if (mProgress <= 15) {
                    int newW = (int) (mViewWidth * ((15f) / mMaxProgress) + 0.5);
                    canvas.drawText(rightText, newW + 20, baseLineY, mTextPaint);
                } else {
                    canvas.drawText(rightText, progressCurrentWidth + 20, baseLineY, mTextPaint);
                }

            } else {
                mTextPaint.setColor(mTextColor);

                canvas.drawText(rightText, progressCurrentWidth - bounds.right - 20, baseLineY, mTextPaint);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        invalidate();
    }


    public void setProgress(int currentProgress) {
        if (currentProgress < 0) {
            currentProgress = 0;
        }
        mProgress = currentProgress > mMaxProgress ? mMaxProgress : currentProgress;
        invalidate();
    }

    public void setMaxProgress(int m) {
        mMaxProgress = m;
    }

    public void setBgColor(int color) {
        // Changes only the paint; mBackGroundColor keeps the attribute value.
        mBackgroundPaint.setColor(color);
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        mProgressPaint.setColor(color);

    }


    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        // Read on the next draw to choose between mSelectProgressColor and mProgressColor.
        isHighLight = highLight;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }


}
