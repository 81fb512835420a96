/*
 * Chart of environmental drinking readings built on the shared health chart view. Each bar's color
 * comes from the band of the levelValue thresholds that its value falls into. Points above 20 and
 * below 20 get different drawables, and the Y-axis top is held at 0.1 for near-zero data.
 */
package com.norribex.health.chart.rate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.LineColorConfig;
import com.norribex.health.chart.YAxisConfig;

import java.util.ArrayList;

public class DrinkEnvironmentalLine extends BaseHealthChartView {

	public DrinkEnvironmentalLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}

	public DrinkEnvironmentalLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public DrinkEnvironmentalLine(Context context) {
		super(context);
		initUI();
	}

	private void initUI() {
		barColorList = new ArrayList<Integer>();
	}
	
	private ColorDrawable normalColor=new ColorDrawable(Color.GREEN);
	private ColorDrawable hightColor=new ColorDrawable(Color.RED);
	
	/**
	 * Five slots, but setColors fills four, and the default four thresholds reach only indices 0
	 * to 3.
	 */
	private int[] drinkColor = new int[5];
	/**
	 * Upper bounds of bands 0 to 3; the last one also caps the values being colored.
	 */
	private float[] levelValue = new float[]{5f,20f,300f,9000f};
	
	public void setColors(int lowestColor, int normalColor,
			int mostHightColor, int fourthColor) {
		this.drinkColor[0] = lowestColor;
		this.drinkColor[1] = normalColor;
		this.drinkColor[2] = mostHightColor;
		this.drinkColor[3] = fourthColor;

	}

	@Override
	protected ChartShowType initChartShowType() {
		return ChartShowType.DrinkEnvironmental;
	}

	@Override
	protected LineColorConfig LineConfig() {
		int lineColor = Color.rgb(253, 152, 172);
		int circleColor = Color.rgb(253, 49, 89);
		int[] valueColor = new int[] { 0x00ff0000, 0xffff0000 };
		LineColorConfig configure = new LineColorConfig(Color.RED, lineColor,
				circleColor, valueColor);
		return configure;
	}

	@Override
	protected int setBarColor(int index, float value) {
		return getDrinkingColor(value);
	}

	/**
	 * Values at or above the last threshold use the last band; e.g. 12000 is capped to 9000 and
	 * gets band 3.
	 */
	private int getDrinkingColor(float value) {
		value = value > levelValue[levelValue.length - 1] ? levelValue[levelValue.length - 1]
				: value;
		int level = value >= levelValue[levelValue.length - 1] ? levelValue.length - 1
				: getDrinkingLevel(value);
		return drinkColor[level];
	}

	/**
	 * The level indexes drinkColor directly, so it must be 0 to 4.
	 */
	public int getDrinkingColorForLevel(int level) {
		return drinkColor[level];
	}

	/**
	 * Returns the array itself, so changes by the caller change the bar colors.
	 */
	public int[] getDrinkColor() {
		return drinkColor;
	}

	/**
	 * Bands are half-open, start included and end excluded; e.g. 20 falls in [20, 300) and gives
	 * level 2. Negative values match no band and stay at level 0.
	 */
	public int getDrinkingLevel(float value) {
		int level = 0;
		for (int i = 0; i < levelValue.length; i++) {
			float startV = i > 0 ? levelValue[i - 1] : 0;
			float endV = levelValue[i];
			if (value >= startV && value < endV) {
				level = i;
				break;
			}
		}
		return level;
	}

	public float[] getLevelValue() {
		return levelValue;
	}

	/**
	 * Bar colors are looked up by band index, so at most five thresholds can be used with
	 * drinkColor.
	 */
	public void setLevelValue(float[] levelValue) {
		this.levelValue = levelValue;
	}

	@Override
	protected Drawable setEntryDrawable(float x, float y) {
		// Readings of 20 and above use the red drawable, lower ones the green.
		if(y>=20)
			return hightColor;
		return normalColor;
	}

	@Override
	protected void showModeChange(EnumTimeType type) {
	}

	@Override
	protected void YValueMaxMin(float dataMax, float dataMin) {
		// Data that stays below 0.1 still gets a Y range up to 0.1; larger data goes back to the
		// automatic maximum.
		if(dataMax<0.1f)
			yAxis.setAxisMaximum(0.1f);
		else
			yAxis.resetAxisMaximum();
	}

	@Override
	protected YAxisConfig confYAxis() {
		return new YAxisConfig(-999f,0.001f,0.01f,0f);
	}

	@Override
	protected float processYValue(float value) {
		return value;
	}

}
