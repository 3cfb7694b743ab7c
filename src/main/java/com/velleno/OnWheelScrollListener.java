/*
 * Callback pair that signals when a WheelView starts and finishes scrolling.
 */
package com.velleno;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
	
}
