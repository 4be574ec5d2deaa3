/*
 * Text data source for a wheel: count, item string by index, maximum length.
 */
package com.hx.jrperson.views.widget;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
