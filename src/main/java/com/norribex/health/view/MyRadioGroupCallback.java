/*
 * Receives the time type chosen in a MyRadioGroup.
 */
package com.norribex.health.view;

import com.norribex.health.chart.EnumTimeType;

public interface MyRadioGroupCallback {
	
	void SelectTimeType(EnumTimeType type);
}
