/*
 * Inflates the temperature result layout into itself and draws a ring of gray ticks around it,
 * without any value handling. The view is forced to a square from the smaller measured side, and
 * its ticks appear only because drawing is re-enabled after inflation.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norribex.health.R;

/** 带刻度圆环的温度结果显示 */
public class CircleTempResultView extends LinearLayout {

	private Paint calibrationPaint;
	private float calibrationWidth = 30;
	/**
	 * Tick spacing in degrees; 360 / 3 yields 120 ticks.
	 */
	private int rotate = 3;
	public CircleTempResultView(Context context) {
		this(context, null);
	}

	public CircleTempResultView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleTempResultView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.circle_temp_result_layout, this);
		// A LinearLayout is marked as not drawing itself, so without this call onDraw and the
		// ticks are skipped.
		this.setWillNotDraw(false);
		initPaint();
	}
	
    /**
     * 初始化画笔参数
     */
    private void initPaint() {
    	calibrationPaint=new Paint();
    	calibrationPaint.setAntiAlias(true);
    	calibrationPaint.setStrokeWidth(1.5f);
    	calibrationPaint.setColor(Color.GRAY);
    	calibrationPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCalibrationLine(canvas);
        
    }
    
    private void drawCalibrationLine(Canvas canvas) {
		float radius=this.getWidth()/2;
		canvas.save();
		canvas.translate(radius, radius);
		int calibrationSize=360/rotate;
		for(int i=0;i<calibrationSize;i++){
			// With the origin at the center, each tick spans from the rim inward by
			// calibrationWidth, then the canvas turns by rotate. restore afterwards undoes the
			// translate and all the rotations.
			canvas.drawLine(0, radius, 0, radius-calibrationWidth, calibrationPaint);
			canvas.rotate(rotate);
		}
		canvas.restore();
	
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width = Math.min(width, height);
        setMeasuredDimension(width, width);


    }


}
