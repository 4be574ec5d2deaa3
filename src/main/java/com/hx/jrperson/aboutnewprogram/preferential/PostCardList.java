/*
 * A ListView that, when measured, reports the full height of all its rows rather than a scrolling
 * window.
 */
package com.hx.jrperson.aboutnewprogram.preferential;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 该类的功能：对listview控件在ScrollView里面的自适应化处理(重写onMeasure方法)
 */
public class PostCardList extends ListView {

    public PostCardList(Context context) {
        super(context);
    }

    public PostCardList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostCardList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 still fits in the size bits of a MeasureSpec. With AT_MOST,
        // ListView adds up the heights of its children and reports that total.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }


}
