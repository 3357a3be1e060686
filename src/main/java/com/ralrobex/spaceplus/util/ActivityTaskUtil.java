/*
 * Shows a dialog only when that can succeed. It finds the Activity behind the dialog's context by
 * unwrapping ContextWrapper layers, and skips showing if that activity is finishing. It also does
 * nothing for a null dialog or one already showing.
 */
package com.ralrobex.spaceplus.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows a dialog only while its host activity is alive.
 */
public class ActivityTaskUtil {

    public static void show(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // A dialog context is often a ContextThemeWrapper around the activity, so base contexts
        // are walked until an Activity appears or the chain ends.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Activity is found, for example with an application context, the dialog is shown
        // anyway.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void showDialog(Dialog dialog) {
        show(dialog);
    }
}
