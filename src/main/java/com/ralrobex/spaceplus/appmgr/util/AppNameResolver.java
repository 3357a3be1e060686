/*
 * Looks up the ApplicationInfo and asks the package manager for its label. An unknown package, or
 * any other exception from the lookup, goes to the fallback.
 */
package com.ralrobex.spaceplus.appmgr.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The label of an installed app.
 */
public class AppNameResolver {

    /** The app's label, or "" if the package is unknown. */
    public static String getAppName(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Exception e) {
            return "";
        }
    }
}
