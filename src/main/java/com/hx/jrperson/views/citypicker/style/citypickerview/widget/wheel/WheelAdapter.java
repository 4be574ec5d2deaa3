/*
 * Text data source for a wheel: count, item string by index, maximum length.
 */
package com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel;

//wheelview数据适配器
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
