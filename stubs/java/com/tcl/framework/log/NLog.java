package com.tcl.framework.log;

import android.util.Log;

/**
 * Stand-in for the maker's framework logger: formats the message with its arguments and hands it
 * to android.util.Log.
 */
public final class NLog {

    public static boolean isEnableLog() {
        return true;
    }

    public static void d(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void i(String tag, String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public static void v(String tag, String fmt, Object... args) {
        Log.v(tag, format(fmt, args));
    }

    public static void e(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    public static void printStackTrace(Throwable t) {
        Log.e("NLog", Log.getStackTraceString(t));
    }

    /** The message formatted with its arguments; the bare format when they don't fit it. */
    public static String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }
}
