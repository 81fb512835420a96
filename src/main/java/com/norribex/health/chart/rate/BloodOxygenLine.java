/*
 * Blood-oxygen variant of the shared health chart view. It colors each bar by one of three oxygen
 * grades, pins the Y-axis scale through confYAxis and narrows the lower bound in the Time view.
 * Bars are 0.1 wide, and values are plotted unchanged.
 */
package com.norribex.health.chart.rate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.LineColorConfig;
import com.norribex.health.chart.YAxisConfig;

import java.util.ArrayList;

public class BloodOxygenLine extends BaseHealthChartView {

	public BloodOxygenLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BloodOxygenLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BloodOxygenLine(Context context) {
		super(context);
	}

	@Override
	protected ChartShowType initChartShowType() {
		return ChartShowType.BloodOxygen;
	}

	@Override
	protected void showModeChange(EnumTimeType type) {
		switch (type) {
		case Time:
			barWidth = 0.1f;
			break;
		default:
			break;
		}
	}

	@Override
	protected LineColorConfig LineConfig() {
		if (barColorList == null)
			barColorList = new ArrayList<Integer>();
		int lineColor = Color.rgb(163, 229, 163);
		int circleColor= Color.rgb(71, 204, 71);
		int[] valueColor = new int[] { 0x00ff0000, 0xffff0000 };
		LineColorConfig configure = new LineColorConfig(lineColor, lineColor,
				circleColor, valueColor);
		barWidth = 0.1f;
		return configure;
	}

	@Override
	protected void YValueMaxMin(float dataMax, float dataMin) {
		// Only the Time view is adjusted. A minimum over 80 drops to the tens below it, less one
		// step; e.g. 95 gives 90 − 10 = 80. A minimum from 70 to 80 gives 70, and 70 or less
		// starts the axis at 0.
		if (timeType == EnumTimeType.Time) {
			yAxis.setAxisMaximum(dataMax + 10);
			if (dataMin > 70) {
				int minSwipe = dataMin - 70 > 10 ? (((int) dataMin / 10) * 10 - 10)
						: 70;
				yAxis.setAxisMinimum(minSwipe);
			} else
				yAxis.setAxisMinimum(0);
		}
	}

	@Override
	protected int setBarColor(int index, float value) {
		// The grade from getBloodOxygenGrade indexes colors directly.
		return colors[getBloodOxygenGrade(value)];
	}

	private int[] colors = {
			Color.parseColor("#e02d2f"),
			Color.parseColor("#ff7500"),
			Color.parseColor("#41ba41")};

	/**
	 * The three colors replace grades 0, 1 and 2 in that order.
	 */
	public void setColors(int lowestColor, int normalColor, int mostHightColor) {

		this.colors[0] = lowestColor;
		this.colors[1] = normalColor;
		this.colors[2] = mostHightColor;

	}

	@Override
	protected YAxisConfig confYAxis() {
		yAxis.setLabelCount(7);
		return new YAxisConfig(100f, 65f, 5f, 70f);
	}

	/**
	 * Below 70 is grade 0, 70 to 89 is grade 1 and 90 and up is grade 2; values between 89 and 90,
	 * such as 89.5, keep the default grade 1.
	 */
	public int getBloodOxygenGrade(float value) {
		int grade = 1;
		if (value < 70)
			grade = 0;
		else if (value >= 70 && value <= 89)
			grade = 1;
		else if (value >= 90)
			grade = 2;
		return grade;
	}

	@Override
	protected float processYValue(float value) {
		return value;
	}

	@Override
	protected Drawable setEntryDrawable(float x, float y) {
		return null;
	}

}
