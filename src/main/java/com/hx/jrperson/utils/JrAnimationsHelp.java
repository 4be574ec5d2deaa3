/*
 * Builds the animation that fans eight icon views out from their resting place or brings them
 * back. Each icon gets a fixed offset made of dip2px values plus fractions of the passed width and
 * height. The expand branch animates every icon from zero to that offset, and the collapse branch
 * runs the same offsets in reverse. All eight animators share a one-second accelerate-decelerate
 * timing and are grouped in one AnimatorSet that the caller starts.
 */
package com.hx.jrperson.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

/**
 * *****************************************************
 * project  JrAnimationsHelp类
 * 描述     按钮展开和收回的动画
 * *****************************************************
 */
public class JrAnimationsHelp {
    /**
     * Returns an AnimatorSet that is not yet started, so the caller must call start(); isstart
     * true expands and false collapses. The collapse branch sets its start values explicitly, so
     * it assumes the icons sit at the expanded offsets. Passing the same height and width to both
     * calls keeps the two paths matching; otherwise the icons jump when collapse begins. HONEYCOMB
     * is the level where the property animation classes appear.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AnimatorSet expandOrCollapse(Context context, int height, int width, boolean isstart, ImageView icon0, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7) {

        // 各按钮的位移距离：up 为向上，side 为水平
        float up0 = (float) (JrUtils.dip2px(context, 200) + 0.4 * width);
        // Vertical distances add a share of width and horizontal distances a share of height, as
        // the code stands; icon 0 has no horizontal offset. Example: if dip2px(context, 200)
        // returned 600 and width were 1000, up1 = 600 + 280 = 880 px.
        float up1 = (float) (JrUtils.dip2px(context, 200) + 0.28 * width);
        float side1 = (float) (JrUtils.dip2px(context, 100) + 0.11 * height);
        float up2 = (float) (JrUtils.dip2px(context, 200) + 0.58 * width);
        float side2 = (float) (JrUtils.dip2px(context, 100) + 0.2 * height);
        float up3 = (float) (JrUtils.dip2px(context, 200) + 0.47 * width);
        float side3 = (float) (JrUtils.dip2px(context, 100) + 0.1 * height);
        float up4 = (float) (JrUtils.dip2px(context, 200) + 0.19 * width);
        float side4 = (float) (JrUtils.dip2px(context, 100) + 0.3 * height);
        float up5 = (float) (JrUtils.dip2px(context, 200) + 0.27 * width);
        float side5 = (float) (JrUtils.dip2px(context, 100) + 0.22 * height);
        float up6 = (float) (JrUtils.dip2px(context, 200) + 0.4 * width);
        float side6 = (float) (JrUtils.dip2px(context, 100) + 0.11 * height);
        float up7 = (float) (JrUtils.dip2px(context, 200) + 0.5 * width);
        float side7 = (float) (JrUtils.dip2px(context, 100) + 0.05 * height);

        // Expand: each icon starts at translation 0, its layout position, and ends at its offset.
        // Negative translationY moves up. Icons 1–4 get a negative translationX and move left,
        // icons 5–7 a positive one and move right, and icon 0 moves straight up.
        if (isstart) {
//            按钮刚出来的时候
            ObjectAnimator roundPen = ObjectAnimator.ofFloat(icon0, "translationY", 0f, -up0);
            roundPen.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen.setDuration(1000);

            // Both holders in one animator move the icon diagonally along a straight line, not one
            // axis after the other.
            ObjectAnimator roundPen1 = ObjectAnimator.ofPropertyValuesHolder(icon1, PropertyValuesHolder.ofFloat("translationY", 0f, -up1), PropertyValuesHolder.ofFloat("translationX", 0f, -side1));
            roundPen1.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen1.setDuration(1000);

            ObjectAnimator roundPen2 = ObjectAnimator.ofPropertyValuesHolder(icon2, PropertyValuesHolder.ofFloat("translationY", 0f, -up2), PropertyValuesHolder.ofFloat("translationX", 0f, -side2));
            roundPen2.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen2.setDuration(1000);

            ObjectAnimator roundPen3 = ObjectAnimator.ofPropertyValuesHolder(icon3, PropertyValuesHolder.ofFloat("translationY", 0f, -up3), PropertyValuesHolder.ofFloat("translationX", 0f, -side3));
            roundPen3.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen3.setDuration(1000);

            ObjectAnimator roundPen4 = ObjectAnimator.ofPropertyValuesHolder(icon4, PropertyValuesHolder.ofFloat("translationY", 0f, -up4), PropertyValuesHolder.ofFloat("translationX", 0f, -side4));
            roundPen4.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen4.setDuration(1000);

            ObjectAnimator roundPen5 = ObjectAnimator.ofPropertyValuesHolder(icon5, PropertyValuesHolder.ofFloat("translationY", 0f, -up5), PropertyValuesHolder.ofFloat("translationX", 0f, side5));
            roundPen5.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen5.setDuration(1000);

            ObjectAnimator roundPen6 = ObjectAnimator.ofPropertyValuesHolder(icon6, PropertyValuesHolder.ofFloat("translationY", 0f, -up6), PropertyValuesHolder.ofFloat("translationX", 0f, side6));
            roundPen6.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen6.setDuration(1000);

            ObjectAnimator roundPen7 = ObjectAnimator.ofPropertyValuesHolder(icon7, PropertyValuesHolder.ofFloat("translationY", 0f, -up7), PropertyValuesHolder.ofFloat("translationX", 0f, side7));
            roundPen7.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen7.setDuration(1000);

            // playTogether starts all eight at once; with equal durations they also finish
            // together, after about one second.
            AnimatorSet set = new AnimatorSet();
            set.playTogether(roundPen, roundPen1, roundPen2, roundPen3, roundPen4, roundPen5, roundPen6, roundPen7);
            return set;
        } else {
//    收回到原位
            ObjectAnimator roundPen = ObjectAnimator.ofFloat(icon0, "translationY", -up0, 0f);
            // Collapse uses the same offsets with start and end swapped, so each icon returns to
            // translation 0 along the line it came out on. The offsets are recomputed from height
            // and width on this call, not remembered from expand.
            roundPen.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen.setDuration(1000);

            ObjectAnimator roundPen1 = ObjectAnimator.ofPropertyValuesHolder(icon1, PropertyValuesHolder.ofFloat("translationY", -up1, 0f), PropertyValuesHolder.ofFloat("translationX", -side1, 0f));
            roundPen1.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen1.setDuration(1000);

            ObjectAnimator roundPen2 = ObjectAnimator.ofPropertyValuesHolder(icon2, PropertyValuesHolder.ofFloat("translationY", -up2, 0f), PropertyValuesHolder.ofFloat("translationX", -side2, 0f));
            roundPen2.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen2.setDuration(1000);

            ObjectAnimator roundPen3 = ObjectAnimator.ofPropertyValuesHolder(icon3, PropertyValuesHolder.ofFloat("translationY", -up3, 0f), PropertyValuesHolder.ofFloat("translationX", -side3, 0f));
            roundPen3.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen3.setDuration(1000);

            ObjectAnimator roundPen4 = ObjectAnimator.ofPropertyValuesHolder(icon4, PropertyValuesHolder.ofFloat("translationY", -up4, 0f), PropertyValuesHolder.ofFloat("translationX", -side4, 0f));
            roundPen4.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen4.setDuration(1000);

            // Icons 5–7 start from positive side offsets, so they come back from the right.
            ObjectAnimator roundPen5 = ObjectAnimator.ofPropertyValuesHolder(icon5, PropertyValuesHolder.ofFloat("translationY", -up5, 0f), PropertyValuesHolder.ofFloat("translationX", side5, 0f));
            roundPen5.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen5.setDuration(1000);

            ObjectAnimator roundPen6 = ObjectAnimator.ofPropertyValuesHolder(icon6, PropertyValuesHolder.ofFloat("translationY", -up6, 0f), PropertyValuesHolder.ofFloat("translationX", side6, 0f));
            roundPen6.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen6.setDuration(1000);

            ObjectAnimator roundPen7 = ObjectAnimator.ofPropertyValuesHolder(icon7, PropertyValuesHolder.ofFloat("translationY", -up7, 0f), PropertyValuesHolder.ofFloat("translationX", side7, 0f));
            roundPen7.setInterpolator(new AccelerateDecelerateInterpolator());
            roundPen7.setDuration(1000);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(roundPen, roundPen1, roundPen2, roundPen3, roundPen4, roundPen5, roundPen6, roundPen7);
            // Returned unstarted, like the expand set.
            return set;
        }


    }
}
