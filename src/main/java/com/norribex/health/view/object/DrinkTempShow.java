/*
 * Mutable holder for one alcohol test result to display: test type, time, value, unit, air
 * pressure and a Bitmap. Each field is filled through its setter after default construction.
 */
package com.norribex.health.view.object;

import android.graphics.Bitmap;

import com.velvonex.cemhealthble.type.AlcoholTestType;

import java.util.Date;

public class DrinkTempShow {
	private AlcoholTestType testType;
	private Date time;
	private float value;
	private String unit;
	/**
	 * Starts at -1, so readers can tell when no air pressure was set; the other fields start null
	 * or 0.
	 */
	private float airPressure = -1;
	private Bitmap bmp;
	public Date getTime() {
		return time;
	}
	public float getValue() {
		return value;
	}
	public String getUnit() {
		return unit;
	}
	public Bitmap getBmp() {
		return bmp;
	}
	
	public float getAirPressure() {
		return airPressure;
	}
	
	
	public void setTime(Date time) {
		this.time = time;
	}
	public void setValue(float value) {
		this.value = value;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setAirPressure(float airPressure) {
		this.airPressure = airPressure;
	}
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
	public AlcoholTestType getTestType() {
		return testType;
	}
	public void setTestType(AlcoholTestType testType) {
		this.testType = testType;
	}
	
	
	
	
	
}
