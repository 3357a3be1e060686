/*
 * Checks the storage write permission live. It also keeps a "storage_permanently_denied" flag in
 * the private "permission" preferences, which the pages set after a final refusal. The flag
 * decides whether the next refusal should send the user to the app's settings instead of asking
 * again.
 */
package com.ralrobex.spaceplus.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * The storage permission the cleaning pages need, and whether the user refused it for good.
 */
public class PermissionChecker {

    private static final String KEY_DENIED = "storage_permanently_denied";

    private static SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences("permission", Context.MODE_PRIVATE);
    }

    public static boolean hasPermission() {
        // Context.checkSelfPermission needs API 23 or later. It always reflects the current grant,
        // so nothing is cached.
        return SpaceApplication.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted() {
        return hasPermission();
    }

    public static boolean isPermanentlyDenied() {
        // False until a caller stores true; it is never cleared unless setPermanentlyDenied(false)
        // is called.
        return prefs().getBoolean(KEY_DENIED, false);
    }

    public static void setPermanentlyDenied(boolean denied) {
        // Saved with apply(), so a read right after sees the new value in memory.
        prefs().edit().putBoolean(KEY_DENIED, denied).apply();
    }

    /** After the request was refused for good once, the next refusal leads to the app's settings. */
    public static boolean shouldOpenSettings() {
        return isPermanentlyDenied();
    }
}
