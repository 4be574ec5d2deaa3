/*
 * Callback pair for a wheel starting and then finishing a scroll.
 */
package com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
}
