/*
 * Starts a looping animation that moves a view around a circle while tilting it, and returns the
 * running animator. Four keyframe tracks share the same thirteen time points, one every 1/12 of a
 * loop. Both tilt tracks reuse the horizontal values, and the vertical track is shifted so the X/Y
 * path closes into a circle. The View property constants it uses need API 14.
 */
package com.hx.jrperson.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * *****************************************************
 * project   AnimatorHelp类
 * 描述     用于处理动画的util
 * *****************************************************
 */
public class AnimatorHelp {

    /***
     * 使 view 沿X轴和Y轴循环移动，同时绕X轴和Y轴旋转
     * time 为单次时长，length 为幅度，iCount 为重复次数
     ***/
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static ObjectAnimator bubbleFloat(View  view, int time, int length, int iCount) {

        // (√3/2) * length
        float sinX = (float) (Math.sqrt(3) / 2.0 * length);

        // Horizontal offset is length × sin(2πt) at 30° steps. With length 10 it goes 0, 5, 8.66,
        // 10, 8.66, 5, 0, then the same values negated. length / 2 is integer division, so length
        // 5 gives 2.
        PropertyValuesHolder keyxF = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f, 0f),

                Keyframe.ofFloat(1f / 12, (float) (length / 2)),

                Keyframe.ofFloat(2f / 12, sinX),

                Keyframe.ofFloat(0.25f, (float) length),

                Keyframe.ofFloat(4f / 12, sinX),

                Keyframe.ofFloat(5f / 12, (float) (length / 2)),

                Keyframe.ofFloat(0.5f, 0f), // 回到0状态

                Keyframe.ofFloat(7f / 12, (float) (-length / 2)),

                Keyframe.ofFloat(8f / 12, -sinX),

                Keyframe.ofFloat(0.75f, (float) -length),

                Keyframe.ofFloat(10f / 12, -sinX),

                Keyframe.ofFloat(11f / 12, (float) (-length / 2)),

                Keyframe.ofFloat(1f, 0f) // 回到0的位置

        );


        // Tilt about X reuses the horizontal values as degrees, so the peak tilt equals length
        // degrees.
        PropertyValuesHolder rotationxF = PropertyValuesHolder.ofKeyframe(View.ROTATION_X, Keyframe.ofFloat(0f, 0f),

                Keyframe.ofFloat(1f / 12, (float) (length / 2)),

                Keyframe.ofFloat(2f / 12, sinX),

                Keyframe.ofFloat(0.25f, (float) length),

                Keyframe.ofFloat(4f / 12, sinX),

                Keyframe.ofFloat(5f / 12, (float) (length / 2)),

                Keyframe.ofFloat(0.5f, 0f), // 回到0状态

                Keyframe.ofFloat(7f / 12, (float) (-length / 2)),

                Keyframe.ofFloat(8f / 12, -sinX),

                Keyframe.ofFloat(0.75f, (float) -length),

                Keyframe.ofFloat(10f / 12, -sinX),

                Keyframe.ofFloat(11f / 12, (float) (-length / 2)),

                Keyframe.ofFloat(1f, 0f) // 回到0的位置

        );

        // The same sequence again, so both tilts and the horizontal move peak together.
        PropertyValuesHolder rotationyF = PropertyValuesHolder.ofKeyframe(View.ROTATION_Y, Keyframe.ofFloat(0f, 0f),

                Keyframe.ofFloat(1f / 12, (float) (length / 2)),

                Keyframe.ofFloat(2f / 12, sinX),

                Keyframe.ofFloat(0.25f, (float) length),

                Keyframe.ofFloat(4f / 12, sinX),

                Keyframe.ofFloat(5f / 12, (float) (length / 2)),

                Keyframe.ofFloat(0.5f, 0f), // 回到0状态

                Keyframe.ofFloat(7f / 12, (float) (-length / 2)),

                Keyframe.ofFloat(8f / 12, -sinX),

                Keyframe.ofFloat(0.75f, (float) -length),

                Keyframe.ofFloat(10f / 12, -sinX),

                Keyframe.ofFloat(11f / 12, (float) (-length / 2)),

                Keyframe.ofFloat(1f, 0f) // 回到0的位置

        );

        // Vertical offset is length × (1 − cos 2πt): 0 at the start, length at the quarter points
        // and 2×length at half. Combined with X, this traces a circle of radius length centred
        // length pixels below the start, because screen Y grows downward. With length 10 the
        // values run 0, 1.34, 5, 10, 15, 18.66, 20.
        PropertyValuesHolder keyyF = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f, 0f),

                Keyframe.ofFloat(1f / 12, (float) length - sinX),

                Keyframe.ofFloat(2f / 12, (float) (length / 2)),

                Keyframe.ofFloat(0.25f, (float) length),

                Keyframe.ofFloat(4f / 12, (float) (length * 3 / 2)),

                Keyframe.ofFloat(5f / 12, (float) length + sinX),

                Keyframe.ofFloat(0.5f, 2f * (float) length),

                Keyframe.ofFloat(7f / 12, (float) length + sinX),

                Keyframe.ofFloat(8f / 12, (float) (length * 3 / 2)),

                Keyframe.ofFloat(0.75f, (float) length),

                Keyframe.ofFloat(10f / 12, (float) (length / 2)),

                Keyframe.ofFloat(11f / 12, (float) length - sinX),

                Keyframe.ofFloat(1f, 0f) // 回到0的位置

        );
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, keyxF, keyyF, rotationxF, rotationyF).setDuration(time);
        // Repeats add loops after the first, so iCount 2 plays three loops of time milliseconds
        // each.
        objectAnimator.setRepeatCount(iCount);
        // Linear timing keeps the evenly spaced keyframes at a constant speed around the circle.
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();

        // The animator is already running and is returned so the caller can cancel it.
        return objectAnimator;

    }

}
