/*
 * Mutable holder for one list entry: an image URL, title, subtitle, an int jointNumber, an
 * activityStatus string and a lable string. It can be built with all six values at once or empty
 * and then filled through setters.
 */
package com.norribex.health.view.object;

public class FindItemObj {

	private String imageUrl;
	private String title;
	private String subTitle;

	private int jointNumber;
	private String activityStatus;
	private String lable;
	/**
	 * Leaves every string null and jointNumber 0 until the setters are called.
	 */
	public FindItemObj() {
	}
	
	/**
	 * Stores all six values as given, with no null or range checks, so imageUrl may be null.
	 */
	public FindItemObj(String imageUrl, String title, String subTitle, int jointNumber, String activityStatus, String lable) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.subTitle = subTitle;
		this.jointNumber = jointNumber;
		this.activityStatus = activityStatus;
		this.lable = lable;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public int getJointNumber() {
		return jointNumber;
	}

	public void setJointNumber(int jointNumber) {
		this.jointNumber = jointNumber;
	}

	public String getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	
}
