/*
 * Adds a system settings action to a recommendation card. When settingAction is set, tapping opens
 * that action's screen; otherwise the card opens its own target as the base card does.
 */
package com.ralrobex.spaceplus.setting.recommend.bean;

import android.app.Activity;
import android.content.Intent;

/**
 * A recommendation that leads to a settings screen: the app's own (target) or the system's
 * (settingAction).
 */
public class SettingRecommendDisplayBean extends RecommendDisplayBean {
    private static final long serialVersionUID = 1L;

    public String settingAction;

    @Override
    public void doAction(Activity context) {
        // settingAction wins over target when both are set.
        if (settingAction != null) {
            // An implicit intent with only an action, so the system picks whichever activity
            // handles it.
            context.startActivity(new Intent(settingAction));
        } else {
            super.doAction(context);
        }
    }
}
