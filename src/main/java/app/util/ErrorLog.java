/*
 * Writes a caught exception's full stack trace to the Android error log under the tag "ErrorLog".
 */
package app.util;

import android.util.Log;

/**
 * Logs errors that are caught and not passed on.
 */
public class ErrorLog {

    public static void log(Exception e) {
        Log.e("ErrorLog", Log.getStackTraceString(e));
    }
}
