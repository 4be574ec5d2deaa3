/*
 * A ListView whose measured height fits all of its rows instead of scrolling inside a fixed
 * height. The three constructors only pass their arguments through, and onMeasure replaces the
 * height spec.
 */
package com.hx.jrperson.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AllshowListView extends ListView {

    public AllshowListView(Context context) {
        super(context);
    }

    public AllshowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllshowListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 高度使用 AT_MOST 模式和 Integer.MAX_VALUE >> 2，使列表展开显示全部条目
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the 30 bits MeasureSpec leaves free after the two bits
        // that encode the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
