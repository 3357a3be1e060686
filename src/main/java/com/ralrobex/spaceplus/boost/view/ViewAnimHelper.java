/*
 * Puts list rows back in their resting state: fully opaque, not moved and not scaled.
 */
package com.ralrobex.spaceplus.boost.view;

import android.view.View;

/**
 * Puts list rows into their resting look, with no entry animation pending.
 */
public class ViewAnimHelper {

    public static void showWithoutAnim(View view) {
        reset(view);
        view.setVisibility(View.VISIBLE);
    }

    public static void reset(View view) {
        // Running animations are cancelled first; otherwise their next frame would overwrite the
        // values set below.
        view.animate().cancel();
        view.clearAnimation();
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
