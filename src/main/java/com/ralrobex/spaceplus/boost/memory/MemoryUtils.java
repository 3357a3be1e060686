package com.ralrobex.spaceplus.boost.memory;

import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * The device's RAM: total, available and the used percentage.
 */
public class MemoryUtils {

    private static ActivityManager.MemoryInfo read() {
        ActivityManager am = (ActivityManager) SpaceApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static long getTotal() {
        return read().totalMem;
    }

    public static long getAvailable() {
        return read().availMem;
    }

    /** Used RAM in percent, 0 when the total is unknown. */
    public static int getPercent() {
        ActivityManager.MemoryInfo info = read();
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100L / info.totalMem);
    }
}
