/*
 * Horizontal slider that draws a gradient track with a round thumb, and lets the user drag the
 * thumb to pick a value between minValue and maxValue. onSizeChanged fixes the track ends. onDraw
 * paints the track and then places the thumb in proportion to currentProgress, recording its
 * bounds in circleRect. A drag counts only when it starts inside those recorded bounds, so a draw
 * must have happened first. Moves turn pixel distance into value, clamp it and redraw, and
 * ValueCallback hears the value cut down to a multiple of precision.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norribex.health.R;

public class TargetValueView extends View {
    /**
     * 圆环索引或者进度数值有更新监听
     */
    public interface ValueCallback{
        void selectValue(View view, float value);
    }
    private ValueCallback valueCallback;

    public void setValueCallback(ValueCallback valueCallback){
        this.valueCallback = valueCallback;
    }

    /**
     * 标尺线
     */
    //线的宽度
    private float lineWidth = 10;
    //线的颜色
    private int[] lineColors = new int[]{Color.parseColor("#79B8F7"), Color.parseColor("#1482EF")};

    /**
     * 圆环
     */
    //圆环的半径
    private float circleRadius = 30;
    //圆环的颜色
    private int circleColor = Color.WHITE;
    //圆环的边框的宽度
    private float ringWidth = 5;
    //圆环边框的颜色
    private int ringColor;

    /**
     * 画笔
     */
    private Paint linePaint;
    private Paint circlePaint;
    private Paint ringPaint;

    /**
     * 当前进度
     */
    private float currentProgress = 2000f;
    /**
     * 最小值
     */
    private float minValue = 2000f;

    /**
     * 最大值
     */
    private float maxValue = 20000f;

    /**
     * 控件的padding
     */
    private float padding = 10;

    /**
     * Track ends, set in onSizeChanged. Both sit at y = circleRadius + padding, so the thumb's top
     * edge stays padding below the view's top.
     */
    private PointF startPoint;
    private PointF endPoint;
    /**
     * 触摸点的坐标
     */
    private float lastX;
    /**
     * 触摸是否在圆环内
     */
    private boolean isCircleRect;
    /**
     * 圆环的范围
     */
    private RectF circleRect;

    /**
     * Step for values sent to ValueCallback. For example, with a step of 100, a progress of
     * 11875.4 is reported as 11800.
     */
    private int precision = 1;

    public TargetValueView(Context context) {
        this(context, null);
    }

    public TargetValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TargetValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position within the TargetValueView styleable, and each one falls
        // back to the field's current default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TargetValueView);
        /**
         * 圆环默认颜色
        */
        ringColor =  getResources().getColor(R.color.blue_btn);
        if (typedArray != null) {
            // 折线颜色
            lineColors[0] = typedArray.getColor(3, Color.parseColor("#79B8F7"));
            lineColors[1] = typedArray.getColor(2, Color.parseColor("#1482EF"));
            //圆环边框颜色
            ringColor = typedArray.getColor(4, getResources().getColor(R.color.blue_btn));
            // 圆环颜色
            circleColor = typedArray.getColor(0, Color.WHITE);
            //圆环的边框宽度
            ringWidth = typedArray.getDimension(5, ringWidth);
            // 圆环半径
            circleRadius = typedArray.getDimension(1, circleRadius);
            typedArray.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        //画线环
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(lineWidth);

        //画实心圆
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);

        //画圆环
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(ringColor);

    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
        drawCircle(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb centre travels from circleRadius to width - circleRadius, so the thumb never
        // leaves the view horizontally. For example, width 600 with radius 30 and padding 10 gives
        // a track from 30 to 570 at y 40.
        startPoint = new PointF(circleRadius, circleRadius + padding);
        endPoint = new PointF(getWidth() - circleRadius, circleRadius + padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // In both handled modes the width is taken from the spec. With AT_MOST the view asks for a
        // height of (circleRadius + padding) * 2, for example (30 + 10) * 2 = 80px.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(viewWidth, viewHeight);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            setMeasuredDimension(viewWidth, (int) ((circleRadius + padding) * 2));
        }
    }

    /**
     * 画线环
     */
    private void drawLine(Canvas canvas) {
        // The gradient is rebuilt on each draw so that it runs from the first color at the left
        // end to the second at the right end of the current track.
        LinearGradient linearGradient = new LinearGradient(startPoint.x, 0, endPoint.x, 0, lineColors, null, Shader.TileMode.CLAMP);
        linePaint.setShader(linearGradient);
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, linePaint);
    }

    /**
     * 画圆环
     */
    private void drawCircle(Canvas canvas) {
        float widthValue = endPoint.x - startPoint.x;
        // Maps the value to pixels. With min 2000, max 20000, progress 11000 and a 540px track
        // starting at 30, x = 30 + 540 * 9000 / 18000 = 300.
        float x = startPoint.x + (widthValue * ((currentProgress - minValue) / (maxValue - minValue)));
        float y = startPoint.y;
        canvas.drawCircle(x, y, circleRadius, circlePaint);
        // The ring is drawn at circleRadius - ringWidth / 2 so that its stroke, centred on that
        // path, ends flush with the filled circle's edge. Radius 30 and ring width 5 give a path
        // at 27.5 and a stroke from 25 to 30.
        canvas.drawCircle(x, y, circleRadius - ringWidth / 2, ringPaint);
        // These bounds are saved for hit-testing the next ACTION_DOWN.
        circleRect = new RectF(x - circleRadius, y - circleRadius, x + circleRadius, y + circleRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                // A drag is accepted only if the finger lands on the thumb as it was last drawn.
                isCircleRect = isCircleRect(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // While the finger is inside the track, the value moves by the finger's horizontal
                // change since the last event.
                if (isCircleRect && !isOutRect(event.getX())) {
                    updateProgress(event.getX() - lastX);
                    lastX = event.getX();
                    invalidate();
                    if (valueCallback != null){
                        // The cast binds before the division, so progress is truncated to an int
                        // first and then cut to a multiple of precision.
                        valueCallback.selectValue(TargetValueView.this,(int) currentProgress / precision * precision);
                    }
                } else if (isCircleRect && isOutRect(event.getX())) {
                    // Past either end, the finger is pinned to that end. The thumb moves by the
                    // distance to it, and the clamp in updateProgress holds it at min or max.
                    float value = getOutValue(event.getX());
                    updateProgress(value - lastX);
                    lastX = value;
                    invalidate();
                    if (valueCallback != null){
                        valueCallback.selectValue(TargetValueView.this,(int) currentProgress / precision * precision);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Release reports the value even when no drag was in progress.
                lastX = 0;
                invalidate();
                if (valueCallback != null){
                    valueCallback.selectValue(TargetValueView.this, (int) currentProgress / precision * precision);
                }
                break;
            }
        }
        return true;
    }

    /**
     * 更新value的值
     */
    private void updateProgress(float progress) {
        float widthVale = endPoint.x - startPoint.x;
        // A pixel change becomes a value change by the range-to-track ratio. For example, 100px on
        // a 540px track over a range of 18000 adds about 3333.3.
        currentProgress = currentProgress + ((maxValue - minValue) * (progress / widthVale));
        if (currentProgress > maxValue) {
            currentProgress = maxValue;
        } else if (currentProgress < minValue) {
            currentProgress = minValue;
        }
    }

    /**
     * 判断事件坐标是否在圆环内
     */
    private boolean isCircleRect(float x, float y) {
        return circleRect.contains(x, y);
    }

    /**
     * 判断是否超出线的范围
     */
    private boolean isOutRect(float x) {
        return x < startPoint.x || x > endPoint.x;
    }

    private float getOutValue(float x) {
        if (x < startPoint.x) {
            return startPoint.x;
        } else {
            return endPoint.x;
        }
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * 设置取值精度
     *
     * @param precision 取值精度
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
