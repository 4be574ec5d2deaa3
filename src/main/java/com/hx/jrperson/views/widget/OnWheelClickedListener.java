/*
 * Callback receiving the wheel and the index of a clicked item.
 */
package com.hx.jrperson.views.widget;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
