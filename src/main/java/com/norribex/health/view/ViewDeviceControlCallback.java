/*
 * Callback reporting a toggled control's new checked state together with its DeviceControlType.
 */
package com.norribex.health.view;

import com.norribex.health.enmutype.DeviceControlType;

public interface ViewDeviceControlCallback {
	public void onViewCheckedChanged(boolean ischeck,DeviceControlType type);
}
