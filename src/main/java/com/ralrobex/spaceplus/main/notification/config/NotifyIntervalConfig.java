/*
 * Reads the junk-reminder interval in days from SettingsStore on each call, with nothing cached;
 * JunkReminderReceiver multiplies it by one day in milliseconds.
 */
package com.ralrobex.spaceplus.main.notification.config;

import com.ralrobex.spaceplus.base.prefs.SettingsStore;

/**
 * The reminder interval as SettingsStore stores it (5 until one is chosen).
 */
public class NotifyIntervalConfig {

    private static final NotifyIntervalConfig instance = new NotifyIntervalConfig();

    public static NotifyIntervalConfig getInstance() {
        return instance;
    }

    public int getValue() {
        return SettingsStore.getInstance().getNotifyInterval(5);
    }
}
