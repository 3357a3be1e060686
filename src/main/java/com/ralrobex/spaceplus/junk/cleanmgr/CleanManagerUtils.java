/*
 * Stores the leftover-cleaning choice in the private preferences file junk_remain. isAutoClean
 * reads auto_clean, which stays false until applyCheckedOption writes true. The receiver and the
 * dialog code both read it before deciding whether to ask.
 */
package com.ralrobex.spaceplus.junk.cleanmgr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The leftover dialogs' option: once its box is ticked and confirmed, leftovers are cleaned
 * without asking.
 */
public class CleanManagerUtils {

    static SharedPreferences prefs(Context context) {
        // The application context lets any context, including a receiver's, reach the same file.
        return context.getApplicationContext().getSharedPreferences("junk_remain", Context.MODE_PRIVATE);
    }

    /** False once leftovers are cleaned without asking. */
    public static boolean canShowRemainDialog(Context context) {
        return !isAutoClean(context);
    }

    public static boolean isAutoClean(Context context) {
        return prefs(context).getBoolean("auto_clean", false);
    }

    /** Keeps the option box's state. */
    public static void saveCheckedOption(Context context, boolean checked) {
        // apply writes asynchronously, so the call returns before the value is on disk.
        prefs(context).edit().putBoolean("option_checked", checked).apply();
    }


    /** Turns on cleaning without asking. */
    public static void applyCheckedOption(Context context) {
        prefs(context).edit().putBoolean("auto_clean", true).apply();
    }
}
