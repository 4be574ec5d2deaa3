/*
 * A GridLayoutManager with the given span count that adds no behaviour of its own.
 */
package com.hx.jrperson.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局管理器 (CancelOrderActivity 只声明了这个类型的字段)
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
