/*
 * Immutable set of sport figures to display: an int sportValue against an int targetValue, plus
 * distance and calories as floats. The constructor sets every field once, and they are only read
 * after that.
 */
package com.norribex.health.view.object;

public class SportShow {
	private int sportValue;
	private int targetValue;
	private float distanceValue;
	private float caloriesValue;
	/**
	 * No checks are made, so a targetValue of 0 is stored as given, and code that divides by it
	 * must handle zero itself.
	 */
	public SportShow(int sportValue, int targetValue, float distanceValue, float caloriesValue) {
		this.sportValue = sportValue;
		this.targetValue = targetValue;
		this.distanceValue = distanceValue;
		this.caloriesValue = caloriesValue;
	}
	
	public int getSportValue() {
		return sportValue;
	}
	
	public int getTargetValue() {
		return targetValue;
	}
	
	public float getDistanceValue() {
		return distanceValue;
	}
	
	public float getCaloriesValue() {
		return caloriesValue;
	}
	
}
