/*
 * Records in private preferences that the user enabled the monitor. A single lazily built instance
 * reads the "manager" file through the application context.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Whether the accessibility monitor (super boost) was switched on by the user.
 */
public class ManagerHolder {

    private static ManagerHolder instance;

    private final SharedPreferences prefs;

    private ManagerHolder(Context context) {
        // Opened once at creation and reused for every write.
        prefs = context.getSharedPreferences("manager", Context.MODE_PRIVATE);
    }

    public static synchronized ManagerHolder getInstance() {
        if (instance == null) {
            instance = new ManagerHolder(SpaceApplication.getContext());
        }
        return instance;
    }

    public void enableMonitor() {
        // Written asynchronously with apply(). Nothing here sets the flag back to false.
        prefs.edit().putBoolean("monitor_enabled", true).apply();
    }
}
