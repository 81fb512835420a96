/*
 * Callback with two actions, onReconnectClick and noBindClick, called without arguments.
 */
package com.norribex.health.view;

public interface ViewNoBindClickCallback {

	void onReconnectClick();
	
	void noBindClick();
	
}
