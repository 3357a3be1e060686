/*
 * Plain stand-in for the separate app-lock library's initializer: the app lock itself is
 * not part of this project, so init has nothing to start.
 */
package com.tcl.applock;

import android.content.Context;

public class AppLockInitializer {

    public static void init(Context context) {
    }
}
