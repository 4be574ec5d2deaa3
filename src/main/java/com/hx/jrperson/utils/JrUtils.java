/*
 * Static helpers for checking a mobile number and converting dp to pixels.
 */
package com.hx.jrperson.utils;

import android.content.Context;

public class JrUtils {

    /** 手机号: 11 digits starting with 1 and a second digit 3-9. */
    public static boolean isMobileNO(String mobiles) {
        // A null input gives false instead of throwing.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5, so 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
