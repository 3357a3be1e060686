/*
 * Asks AppOpsManager whether the usage-stats op is allowed for this app's uid and package.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Whether the usage tabs get their data: the app may read the system's usage stats.
 */
public class UninstallSupport {

    public static boolean isEnabled() {
        Context context = SpaceApplication.getContext();
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts. A default or denied mode, or any exception, gives false.
            return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
