/*
 * Slides a view out sideways by its own width or fades it out, using one shared setup that
 * attaches the given listener and keeps the end state.
 */
package com.ralrobex.spaceplus.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animations that take a row off the screen.
 */
public class ViewAnimUtils {

    public static void slideOutLeft(View view, Animation.AnimationListener listener, int duration) {
        // The width is read now, so a view not yet laid out has width 0 and does not move.
        run(view, new TranslateAnimation(0, -view.getWidth(), 0, 0), listener, duration);
    }

    public static void slideOutRight(View view, Animation.AnimationListener listener, int duration) {
        run(view, new TranslateAnimation(0, view.getWidth(), 0, 0), listener, duration);
    }

    /** Fades the view out. */
    public static void dismiss(View view, Animation.AnimationListener listener, int duration) {
        run(view, new AlphaAnimation(1f, 0f), listener, duration);
    }

    private static void run(View view, Animation animation, Animation.AnimationListener listener, int duration) {
        animation.setDuration(duration);
        // Keeps the last frame drawn after the animation ends; only the drawing changes, not the
        // view's layout position or visibility.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
