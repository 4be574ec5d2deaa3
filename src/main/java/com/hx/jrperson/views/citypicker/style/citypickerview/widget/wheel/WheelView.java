/*
 * Turns NumberPicker into a wheel fed by a WheelAdapter. The adapter's items become the picker's
 * displayed strings, and value changes are passed on to any number of listeners. Listeners hear
 * about turns by the user through the picker's callback and about moves made through
 * setCurrentItem, but not about the reset to 0 that setAdapter makes.
 */
package com.hx.jrperson.views.citypicker.style.citypickerview.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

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
        // Blocks focus on the picker's inner text field, so the wheel can be turned but not typed
        // into.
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

    public void setAdapter(WheelAdapter adapter) {
        // NumberPicker needs a max no lower than its min, so an empty adapter gets one blank slot
        // (max 0) instead of a range from 0 to -1.
        String[] items = new String[Math.max(1, adapter.getItemsCount())];
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            items[i] = adapter.getItem(i);
        }
        if (adapter.getItemsCount() == 0) {
            items[0] = "";
        }
        // The old strings are cleared before the range changes. Otherwise, going from 3 items to
        // 10, the larger max would index past the 3-string array that is still set.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        // Programmatic setValue reaches no change callback, so a refill does not chain into other
        // wheels.
        setValue(0);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Moves to the item and tells the change listeners, as a turn of the wheel would. */
    public void setCurrentItem(int index) {
        int old = getValue();
        // setValue wraps or clamps an out-of-range index, so listeners hear of a change only if
        // the value moved, and they get the value it landed on.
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
