package com.tcl.security.virusengine.util;

import android.util.Log;

import com.tcl.framework.log.NLog;

/**
 * Stand-in for the virus engine's logger: formats the message with its arguments as NLog does and
 * hands it to android.util.Log.
 */
public final class Logger {

    public static void log(String fmt, Object... args) {
        Log.d("VirusEngine", NLog.format(fmt, args));
    }
}
