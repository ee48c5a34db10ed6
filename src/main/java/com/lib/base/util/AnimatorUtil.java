package com.lib.base.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ready-made property animators (scale, translate, alpha, rotate); callers start them.
 */
public class AnimatorUtil {

    /**
     * Scales X and Y together from one value to another.
     */
    public static AnimatorSet scaleAnim(View view, float from, float to, long duration) {
        return scaleAnim(view, from, to, duration, null);
    }

    public static AnimatorSet scaleAnim(View view, float from, float to, long duration, TimeInterpolator interpolator) {
        return scale(view, duration, interpolator, from, to);
    }

    /**
     * Scales X and Y through three values, e.g. 6 -> 8 -> 1.
     */
    public static AnimatorSet scaleAnim(View view, float from, float middle, float to, long duration) {
        return scale(view, duration, null, from, middle, to);
    }

    private static AnimatorSet scale(View view, long duration, TimeInterpolator interpolator, float... values) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", values), ObjectAnimator.ofFloat(view, "scaleY", values));
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        return set;
    }

    /**
     * Moves the view along X (translationX) between the two offsets in px.
     */
    public static ObjectAnimator translationAnimX(View view, float from, float to, long duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static ObjectAnimator alphaAnim(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * One full turn per duration, repeated until cancelled.
     */
    public static ObjectAnimator rotationInfiniteAnim(View view, long duration) {
        ObjectAnimator animator = rotationInfiniteAnimForOne(view, duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }

    /**
     * A single full turn at constant speed.
     */
    public static ObjectAnimator rotationInfiniteAnimForOne(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
