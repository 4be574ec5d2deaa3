/*
 * Adds nothing to PostCardList; it only passes the XML constructor's arguments up, so layouts can
 * inflate it under this name.
 */
package com.hx.jrperson.views;

import android.content.Context;
import android.util.AttributeSet;

import com.hx.jrperson.aboutnewprogram.preferential.PostCardList;

/**
 * 订单列表用的 ListView: 与 PostCardList 相同, 在滚动容器里展开全部行
 */
public class NewListView extends PostCardList {

    public NewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
