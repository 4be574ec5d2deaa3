/*
 * Tracks the activity now in front through lifecycle callbacks and, on request, lays a tip strip
 * along the bottom of that activity's window. init must run once before showSafeModeUI; otherwise
 * no activity is ever known and nothing is shown.
 */
package com.hx.jrperson.debuge;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hx.jrperson.R;

/** 安全模式提示: a strip over the current screen telling that the app runs on after a crash. */
public class DebugSafeModeUI {

    private static Activity sCurrent;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on resume, so sCurrent follows the screen the user last brought forward.
                sCurrent = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the current one, so a background
                // screen finishing does not wipe the reference to the front one. Until then the
                // static field holds the activity.
                if (sCurrent == activity) {
                    sCurrent = null;
                }
            }
        });
    }

    public static void showSafeModeUI() {
        // No activity has resumed yet, or the last one was destroyed, so there is nothing to draw
        // on.
        if (sCurrent == null) {
            return;
        }
        // This works on views, so call it on the main thread. Each call adds another strip and
        // never removes earlier ones.
        TextView tip = new TextView(sCurrent);
        tip.setText(R.string.safe_mode_tips);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCCD32F2F);
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) sCurrent.getWindow().getDecorView()).addView(tip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
