/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return dp2px(SpaceApplication.getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        // For example, density 2.75 turns 10dp into 27.5, which rounds to 28px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
