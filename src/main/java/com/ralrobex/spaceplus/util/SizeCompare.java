/*
 * Checks an app after the user comes back from it. compare counts the running processes whose
 * package list names the app, and isNewer reads whether the package still exists and is not in the
 * stopped state.
 */
package com.ralrobex.spaceplus.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Looks at an app again after the user left for its details page: whether it still runs.
 */
public class SizeCompare {

    /** compare's answer when the app runs no process any more. */
    public static final int EQUAL = 0;

    /** The number of running processes of the package compared with none: EQUAL or greater. */
    public static int compare(Context context, String pkg) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list counts as no processes, so the result is EQUAL.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        int count = 0;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pkgList != null) {
                    for (String name : info.pkgList) {
                        // A process is counted once for each matching entry, though below only
                        // zero versus nonzero matters.
                        if (name.equals(pkg)) {
                            count++;
                        }
                    }
                }
            }
        }
        // count is never negative, so this is 0 when nothing runs and 1 otherwise; for example,
        // three processes give 1.
        return Integer.compare(count, 0);
    }

    /** False when the package is gone or has been force-stopped since. */
    public static boolean isNewer(Context context, String pkg) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
            // The system sets FLAG_STOPPED after a force-stop, so a set flag gives false.
            return (info.flags & ApplicationInfo.FLAG_STOPPED) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
