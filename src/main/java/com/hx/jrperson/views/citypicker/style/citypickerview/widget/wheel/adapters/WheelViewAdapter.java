/*
 * View-based data source for a wheel: getItem and getEmptyItem return a row view, possibly reusing
 * convertView, and registered DataSetObserver instances receive data-change notices.
 */
package com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

//数据适配器
public interface WheelViewAdapter {

	View getEmptyItem(View convertView, ViewGroup parent);

	View getItem(int index, View convertView, ViewGroup parent);

	int getItemsCount();

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
