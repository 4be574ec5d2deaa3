/*
 * ScrollView that never intercepts touches, so child views such as a nested list receive every
 * gesture. It still feeds some events into its own scroll handling, and it consumes any event that
 * reaches it directly.
 */
package com.hx.jrperson.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollview extends ScrollView {
    public VerticalScrollview(Context context) {
        super(context);
    }

    public VerticalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //此方法，是为了父ScrollView不拦截touch事件，最终导致自Listview无法接受到事件。禁止父VerScrollView上下滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every branch ends in false. Passing ACTION_DOWN and ACTION_CANCEL to super.onTouchEvent
        // keeps the scroll state in step without taking over the gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);
                break;
            default:
                break;
        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims every event that reaches this view.
        super.onTouchEvent(ev);
        return true;
    }
}
