/*
 * Reports the intercepted-notification total straight from NotifyDataManager's stored count, read
 * anew on each call, so it still includes entries since removed from the list.
 */
package com.ralrobex.spaceplus.main.notification.config;

import com.ralrobex.spaceplus.notify.data.NotifyDataManager;

/**
 * The number of notifications intercepted so far.
 */
public class NotifyCountStats {

    private static final NotifyCountStats instance = new NotifyCountStats();

    public static NotifyCountStats getInstance() {
        return instance;
    }

    public int getValue() {
        return NotifyDataManager.getInstance().getInterceptTotal();
    }
}
