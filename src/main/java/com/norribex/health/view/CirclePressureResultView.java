/*
 * Shows a pressure reading inside a square ring of gray tick marks. The constructor inflates a
 * child layout and looks up a value text, a unit text and a line widget from it. It then turns
 * drawing back on so onDraw can paint the ticks over that layout. setValue posts its update to the
 * view's queue. The update shows the formatted number with its unit and line, or "--" with both
 * hidden when the value is 0 or -1.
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
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.chart.other.PressureDrawLine;
import com.norribex.health.unit.OtherTools;

/** 带刻度圆环的压力结果显示 */
public class CirclePressureResultView extends LinearLayout {

	private Paint calibrationPaint;
	private float calibrationWidth = 30;
	/**
	 * Degrees between ticks: 360 / 3 gives 120 ticks around the ring.
	 */
	private int rotate = 3;
	private TextView tv_unit;
	private TextView tv_value;
	private PressureDrawLine pressureDrawLine;

	public CirclePressureResultView(Context context) {
		this(context, null);
	}

	public CirclePressureResultView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePressureResultView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.circle_temp_result_layout, this);
		initUI();
		// A LinearLayout is marked as not drawing itself, so without this onDraw and the ticks
		// would be skipped.
		this.setWillNotDraw(false);
		initPaint();
	}

	private void initUI() {
		tv_value = (TextView) findViewById(R.id.tv_value);
		pressureDrawLine = (PressureDrawLine) findViewById(R.id.pressureLine);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
	}

	/**
	 * 初始化画笔参数
	 */
	private void initPaint() {
		calibrationPaint = new Paint();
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

		float radius = this.getWidth() / 2;
		canvas.save();
		// Moves the origin to the center of the view, which onMeasure keeps square. Each tick runs
		// from the rim inward by calibrationWidth: width 300 gives radius 150 and ticks from y=150
		// to y=120 before each rotation.
		canvas.translate(radius, radius);
		int calibrationSize = 360 / rotate;
		for (int i = 0; i < calibrationSize; i++) {
			canvas.drawLine(0, radius, 0, radius - calibrationWidth, calibrationPaint);
			canvas.rotate(rotate);
		}
		canvas.restore();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Both sides take the smaller spec size, so a 400x300 spec measures 300x300; super has
		// already measured the children with the original specs.
		width = Math.min(width, height);
		setMeasuredDimension(width, width);
	}

	/**
	 * 设置压力值
	 * 
	 * @param value
	 *            需要显示的值 如等于0或者-1显示--，否则显示值
	 * @param pointCount
	 *            需要保留的小数位数
	 */
	public void setValue(final float value, final int pointCount) {

		// Posting defers the text and visibility changes until the view's queue runs them on the
		// UI thread.
		post(new Runnable() {

			@Override
			public void run() {
				if (value == 0 || value == -1) {
					tv_value.setText("--");
					pressureDrawLine.setVisibility(View.INVISIBLE);
					tv_unit.setVisibility(View.INVISIBLE);
				} else {
					tv_value.setText(OtherTools.value2Str(pointCount, value));
					pressureDrawLine.setVisibility(View.VISIBLE);
					tv_unit.setVisibility(View.VISIBLE);
				}
				// The line widget gets the value truncated to int in both branches, so 12.9
				// becomes 12 and -1 stays -1.
				pressureDrawLine.setValue((int) value);
			}
		});

	}
}
