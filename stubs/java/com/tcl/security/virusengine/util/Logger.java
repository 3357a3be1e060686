package com.tcl.security.virusengine.util;

import android.util.Log;

/**
 * Stand-in for the virus engine's logger: formats the message with its arguments and hands it to
 * android.util.Log.
 */
public final class Logger {

    public static void log(String fmt, Object... args) {
        String msg = fmt;
        if (fmt != null && args != null && args.length != 0) {
            try {
                msg = String.format(fmt, args);
            } catch (RuntimeException e) {
                msg = fmt;
            }
        }
        Log.d("VirusEngine", String.valueOf(msg));
    }
}
