/*
 * Tells whether the system has granted this app notification access.
 */
package com.ralrobex.spaceplus.notify.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Checks the notification access of the app.
 */
public class NotifyPermissionUtils {

    /** Whether the app is among the enabled notification listeners. */
    public static boolean hasNotifyPermission(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        // The secure setting lists component names of the form package/class. A null value, when
        // no listener is enabled, gives false.
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }
}
