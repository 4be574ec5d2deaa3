/*
 * Callback receiving the wheel and the index of a clicked item.
 */
package com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
