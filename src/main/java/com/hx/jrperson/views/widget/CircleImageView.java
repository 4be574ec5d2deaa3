/*
 * Adds nothing to CircleImage; it only passes the XML constructor's arguments up, so layouts can
 * use this name.
 */
package com.hx.jrperson.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hx.jrperson.utils.CircleImage;

/**
 * 圆形头像: 把图片裁成圆形显示
 */
public class CircleImageView extends CircleImage {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
