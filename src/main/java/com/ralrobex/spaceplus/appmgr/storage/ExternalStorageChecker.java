/*
 * Returns the system's removable flag for the primary external storage, and false if that call
 * throws.
 */
package com.ralrobex.spaceplus.appmgr.storage;

import android.os.Environment;

/**
 * Whether the external storage is a removable card that apps can be moved to.
 */
public class ExternalStorageChecker {

    public static boolean isAvailable() {
        try {
            return Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            return false;
        }
    }
}
