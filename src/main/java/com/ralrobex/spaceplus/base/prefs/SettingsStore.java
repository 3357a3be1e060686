/*
 * Keeps the reminder settings in the private preferences file "settings" behind one shared
 * instance. Setting the switch also records that the user chose, which callers check before
 * applying a cloud value.
 */
package com.ralrobex.spaceplus.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * The user's settings of the notification-bar reminder.
 */
public class SettingsStore {

    /**
     * Created on the first getInstance and shared after.
     */
    private static SettingsStore instance;

    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot create two stores; the application context lets the store
     * outlive any screen.
     */
    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore(SpaceApplication.getContext());
        }
        return instance;
    }

    public boolean isNotifyBarEnabled() {
        // On until the user turns it off.
        return prefs.getBoolean("notify_bar_enabled", true);
    }

    /** The user's own choice, which from then on wins over the cloud's. */
    public void setNotifyBarEnabled(boolean enabled) {
        // Both keys go in one apply, so the choice and its override flag are written together.
        prefs.edit().putBoolean("notify_bar_enabled", enabled).putBoolean("cloud_override_disabled", true).apply();
    }

    /** True once the user set the switch, so the cloud value no longer applies. */
    public boolean isCloudOverrideDisabled() {
        return prefs.getBoolean("cloud_override_disabled", false);
    }

    public void setNotifyInterval(int interval) {
        prefs.edit().putInt("notify_interval", interval).apply();
    }

    /**
     * The caller's default is returned until a value has been stored.
     */
    public int getNotifyInterval(int defaultValue) {
        return prefs.getInt("notify_interval", defaultValue);
    }

    public void setNotifyThreshold(int threshold) {
        prefs.edit().putInt("notify_threshold", threshold).apply();
    }

    public int getNotifyThreshold(int defaultValue) {
        return prefs.getInt("notify_threshold", defaultValue);
    }

    /** When the last junk reminder was posted (0 before the first). */
    public long getLastReminder() {
        // 0 lets a caller treat the first check as long overdue.
        return prefs.getLong("last_reminder", 0L);
    }

    public void setLastReminder(long time) {
        prefs.edit().putLong("last_reminder", time).apply();
    }
}
