/*
 * Converts dp to pixels by screen density; adding 0.5 before truncating rounds positive values to
 * the nearest pixel.
 */
package com.hx.jrperson.utils.common.util;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
