/*
 * Custom view that fills one anti-aliased circle with the color given to setFillColor, which
 * stores it and calls invalidate so onDraw repaints.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleColorView  extends View {
    private Paint mPaint;
    private  int fillColor;

    public CircleColorView(Context context) {
        super(context);
        initPaint();
    }


    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public CircleColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    private void initPaint() {
        mPaint = new Paint();/*设置画笔*/
        mPaint.setStyle(Paint.Style.FILL);/*设置画笔模式为填充*/
        mPaint.setStrokeWidth(1f);/*设置画笔宽度为1px*/
        mPaint.setAntiAlias(true);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(fillColor);
        // Center and radius are integer halves of the size, and the radius comes from the width
        // alone: an 80x80 view gives center (40,40) and radius 40. Before setFillColor the color
        // is 0, which is fully transparent.
        canvas.drawCircle(getWidth()/2, getHeight() / 2, getWidth() /2, mPaint);
    }
}
