package com.hx.jrperson.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hx.jrperson.views.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** 滚轮: a wheel of the adapter's items, reporting changes to its listeners. */
public class WheelView extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    /** Shows the text of each item view the adapter gives. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        int count = viewAdapter.getItemsCount();
        String[] items = new String[Math.max(1, count)];
        items[0] = "";
        for (int i = 0; i < count; i++) {
            View item = viewAdapter.getItem(i, null, this);
            items[i] = item instanceof TextView ? ((TextView) item).getText().toString() : "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(0);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Moves to the item and tells the change listeners, as a turn of the wheel would. */
    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (old != getValue()) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, getValue());
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
