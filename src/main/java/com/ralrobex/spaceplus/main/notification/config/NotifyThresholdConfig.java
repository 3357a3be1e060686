/*
 * Reads the junk-reminder threshold in megabytes from SettingsStore on each call;
 * JunkReminderReceiver compares the scanned junk bytes with it times 1024 × 1024.
 */
package com.ralrobex.spaceplus.main.notification.config;

import com.ralrobex.spaceplus.base.prefs.SettingsStore;

/**
 * The reminder threshold as SettingsStore stores it (300 until one is chosen).
 */
public class NotifyThresholdConfig {

    private static final NotifyThresholdConfig instance = new NotifyThresholdConfig();

    public static NotifyThresholdConfig getInstance() {
        return instance;
    }

    public int getValue() {
        return SettingsStore.getInstance().getNotifyThreshold(300);
    }
}
