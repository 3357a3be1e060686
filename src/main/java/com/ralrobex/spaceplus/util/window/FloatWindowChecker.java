/*
 * Answers whether the overlay permission is missing by inverting Settings.canDrawOverlays, a
 * method available from API level 23.
 */
package com.ralrobex.spaceplus.util.window;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps.
 */
public class FloatWindowChecker {

    /** True when the user has not allowed the app's floating windows. */
    public static boolean isFloatWindowClosed(Context context) {
        return !Settings.canDrawOverlays(context);
    }
}
