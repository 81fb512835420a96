/*
 * A chart view that inherits from HealthRateLine and changes two things: it reports
 * ChartShowType.SpetCount as its show type, and it raises the Y axis ceiling above the data
 * maximum.
 */
package com.norribex.health.sport;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.rate.HealthRateLine;

public class SportHealthRate extends HealthRateLine {

	public SportHealthRate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SportHealthRate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SportHealthRate(Context context) {
		super(context);
	}

	@Override
	protected ChartShowType initChartShowType() {
		return ChartShowType.SpetCount;
	}
	
	@Override
	protected void YValueMaxMin(float max, float min) {
		super.YValueMaxMin(max, min);
		// Runs after the parent call, so this ceiling replaces any set there; max 200 gives 220.
		float maxvalue=(max+max*0.1f);
		yAxis.setAxisMaximum(maxvalue);
	}

}
