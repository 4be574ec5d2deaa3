package com.hx.jrperson.views;

import android.content.Context;
import android.util.AttributeSet;

import com.hx.jrperson.news.AllshowListView;

/** A list that shows all its rows (the same as AllshowListView). */
public class MyListView extends AllshowListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
