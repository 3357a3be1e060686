package com.ralrobex.spaceplus.main.view;

import android.content.Context;

/**
 * dp to pixel conversion for a given context.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
