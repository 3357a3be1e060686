/*
 * Plain stand-in for the separate app-lock library's initializer: the app lock itself is
 * not part of this project. init marks the library as started.
 */
package com.tcl.applock;

import android.content.Context;

public class AppLockInitializer {

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
