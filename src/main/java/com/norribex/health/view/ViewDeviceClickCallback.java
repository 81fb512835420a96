/*
 * Callback through which a view reports a click on a device entry, passing the clicked View.
 */
package com.norribex.health.view;

import android.view.View;

public interface ViewDeviceClickCallback {
	public void onDeviceClick(View view);
}
