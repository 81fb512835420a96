/*
 * LinearLayout that inflates circle_drink_result_layout into itself, turns on text for its
 * DrinkDrawLine child, and paints a ring of gray tick marks around its edge. onMeasure forces a
 * square, so the single center value in drawCalibrationLine serves both axes.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norribex.health.R;
import com.norribex.health.chart.other.DrinkDrawLine;

public class CircleDrinkResultView extends LinearLayout {
   private DrinkDrawLine drinkDrawLine;
    private Paint  calibrationPaint;
    private float calibrationWidth=30f;
    private int rotate = 3;
    public CircleDrinkResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.circle_drink_result_layout,this);
        // ViewGroups skip onDraw by default, so without this the ticks would not be drawn.
        setWillNotDraw(false);
        drinkDrawLine=(DrinkDrawLine)findViewById(R.id.drinkDrawLine);
        drinkDrawLine.setShowText(true);
        initPaint();
    }
    public CircleDrinkResultView(Context context) {
        this(context,null);
    }
    public CircleDrinkResultView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initPaint() {
        calibrationPaint = new Paint();/*设置画笔*/
        calibrationPaint.setAntiAlias(true);
        calibrationPaint.setStrokeWidth(1.5f);
        calibrationPaint.setColor(Color.GRAY);
        calibrationPaint.setStyle(Paint.Style.STROKE);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // View.draw runs onDraw before drawing children, so the ticks lie beneath the inflated
        // content.
        drawCalibrationLine(canvas);
    }

    /**
     * 绘制刻度
     * @param canvas
     */

    private void drawCalibrationLine(Canvas canvas) {
        float center =  getWidth()/2;
        canvas.save();
        canvas.translate(center,center);
        // 360/3 gives 120 ticks. Each is a 30px segment from the edge (y = center after the
        // translate) toward the middle, turned 3 degrees past the last. In a 600px view they run
        // from radius 300 to 270.
        for(int i=0;i<360/rotate;i++){
            canvas.drawLine(0,center,0,center-calibrationWidth,calibrationPaint);/*绘制刻度线*/
            canvas.rotate(rotate);/*旋转*/
        }
        canvas.restore();/*恢复画布*/

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width= MeasureSpec.getSize(widthMeasureSpec);
        int height= MeasureSpec.getSize(heightMeasureSpec);
        // Spec sizes are used whatever their mode, so a 600x800 spec yields 600x600. The children
        // were already measured against the original specs.
        int size=Math.min(width,height);
        setMeasuredDimension(size,size);
    }
}
