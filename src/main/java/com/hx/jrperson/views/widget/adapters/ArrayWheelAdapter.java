/*
 * Wheel text adapter backed by a fixed array, giving each element's text by index.
 */
package com.hx.jrperson.views.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T items[];

	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		// 默认为-1，则不显示空的布局，如果设置为有效的layout，会同时显示item里缺失的布局
		setEmptyItemResource(-1);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes give null. CharSequence elements are returned as they are, and
		// others go through toString().
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		} else {
			return null;
		}
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
