/*
 * Reads total and available RAM from ActivityManager into a StorageInfo, in bytes.
 */
package com.ralrobex.spaceplus.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.bean.StorageInfo;

/**
 * The device's RAM, read anew on every call.
 */
public class MemoryInfoProvider {

    public static StorageInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) SpaceApplication.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // Null when the system service is missing, so callers must check.
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is the whole RAM. availMem is what the system counts as free, including memory
        // it could reclaim.
        return new StorageInfo(info.totalMem, info.availMem);
    }
}
