/*
 * Debug and error logging under the tag "myLog". Because isDebug always returns true, every
 * message is always emitted.
 */
package space.util;

import android.util.Log;

public class DebugLog {

    public static boolean isDebug() {
        return true;
    }

    public static void logDebug(String log) {
        if (isDebug()) {
            Log.d("myLog", log);
        }
    }

    public static void logError(String log) {
        if (isDebug()) {
            Log.e("myLog", log);
        }
    }

}
