/*
 * Gives a short name derived from the app's package name.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;

/**
 * Names of the app for server requests.
 */
public class SystemInfoUtil {

    /** The last part of the package name, e.g. "android" for "com.example.android". */
    public static String getShortName(Context context) {
        String pkg = context.getPackageName();
        // With no dot, lastIndexOf gives -1, so the substring starts at 0 and the whole name is
        // returned.
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }
}
