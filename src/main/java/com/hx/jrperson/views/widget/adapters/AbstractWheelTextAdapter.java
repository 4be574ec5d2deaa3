/*
 * Base for wheel adapters whose items are plain text. A subclass supplies getItemText, getItem
 * wraps that text in a new TextView on each call, and the empty item is inflated from an optional
 * layout resource.
 */
package com.hx.jrperson.views.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮文字适配器: each item is a TextView showing getItemText(index); the empty item is the layout
 * set by setEmptyItemResource, or none when it is -1.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /**
     * -1 means there is no empty-item layout; any other value is inflated as a layout resource.
     */
    private int emptyItemResource = -1;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setEmptyItemResource(int emptyItemResource) {
        this.emptyItemResource = emptyItemResource;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // convertView is ignored and a new TextView is built on every call, so each index gets its
        // own view.
        TextView view = new TextView(context);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (emptyItemResource == -1) {
            return null;
        }
        // A given convertView is returned as it is. Otherwise the layout is inflated against
        // parent without being attached, so the caller adds it.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(emptyItemResource, parent, false);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
