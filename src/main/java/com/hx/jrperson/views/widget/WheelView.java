/*
 * A plainer NumberPicker wheel. setViewAdapter reads the text of each item view once and shows
 * those strings, and getCurrentItem returns the picker's value as the index.
 */
package com.hx.jrperson.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hx.jrperson.views.widget.adapters.WheelViewAdapter;

/** 滚轮: a wheel of the adapter's items. */
public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the text of each item view the adapter gives. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Each item view has to be a TextView, as AbstractWheelTextAdapter gives, or the cast
        // fails.
        String[] items = new String[viewAdapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = ((TextView) viewAdapter.getItem(i, null, this)).getText().toString();
        }
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
