/*
 * Stand-in for the maker's framework debug switch: on when the app is built debuggable.
 */
package com.tcl.mig.commonframework.config;

public class DebugSwitch {

    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }
}
