/*
 * Answers release checks from Build.VERSION.SDK_INT alone and keeps no state; isAvailable is the
 * same test as isSupported. isLegacyDevice is true up to API 22 and false from API 23 on.
 */
package com.ralrobex.spaceplus.boost.accessibility;

import android.os.Build;

/**
 * What the device's release supports: the accessibility features the super boost and the fast
 * uninstall use, and the app-settings page.
 */
public class AccessibilitySupport {

    /** Accessibility node lookups by id need API 18. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isAvailable() {
        return isSupported();
    }

    /** Releases before 6.0, whose camera and settings pages follow the old layout. */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** The app-details settings page exists from API 9. */
    public static boolean isSettingsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
