/*
 * Wraps NotificationCenter2 for the resident notification: show posts a freshly built one only
 * while the notification-bar setting is on, whereas cancel removes id 1001 whatever the setting,
 * and isShowing reports whether it is currently posted.
 */
package com.ralrobex.spaceplus.main.notification;

import com.ralrobex.spaceplus.base.prefs.SettingsStore;
import com.ralrobex.spaceplus.main.notification.builder.NotificationBuilder;

/**
 * The boost page's handle on the app's resident notification (NotificationCenter2), which shows
 * only while the notification-bar switch of the settings is on.
 */
public class NotificationController {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final NotificationController INSTANCE = new NotificationController();

    public static NotificationController getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return NotificationCenter2.getInstance().isShowing();
    }

    public void show() {
        if (SettingsStore.getInstance().isNotifyBarEnabled()) {
            NotificationCenter2.getInstance().showNotification(new NotificationBuilder().build());
        }
    }

    public void cancel() {
        NotificationCenter2.getInstance().getManager().cancel(NotificationCenter2.NOTIFICATION_ID);
    }
}
