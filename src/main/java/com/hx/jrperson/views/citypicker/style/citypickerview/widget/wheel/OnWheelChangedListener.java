/*
 * Callback receiving the wheel and its old and new int values.
 */
package com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
