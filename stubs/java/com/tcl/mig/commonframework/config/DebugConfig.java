/*
 * Stand-in for the maker's framework debug flags: debug = the app is built debuggable; a test
 * device = a build signed with test keys.
 */
package com.tcl.mig.commonframework.config;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class DebugConfig {

    public static boolean isDebug() {
        Application app = ActivityThread.currentApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestDevice() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }
}
