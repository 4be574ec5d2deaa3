/*
 * Callback receiving the wheel and its old and new int values.
 */
package com.hx.jrperson.views.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
