/*
 * Colours the status bar on Android 5.0 and later; on older versions the call changes nothing.
 */
package com.hx.jrperson.utils.common.view;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** 状态栏着色 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds, or setStatusBarColor has no effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
