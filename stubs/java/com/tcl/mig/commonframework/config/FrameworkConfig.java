/*
 * Stand-in for the maker's framework configuration: debug when the app is built debuggable.
 */
package com.tcl.mig.commonframework.config;

public class FrameworkConfig {

    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }
}
