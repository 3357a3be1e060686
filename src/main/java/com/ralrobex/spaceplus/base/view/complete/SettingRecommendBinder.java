package com.ralrobex.spaceplus.base.view.complete;

import android.content.Context;

/**
 * Card of a settings recommendation.
 */
public class SettingRecommendBinder extends RecommendBinder {
    public SettingRecommendBinder(Context context) {
        super(context, null);
    }
}
