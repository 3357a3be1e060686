package com.ralrobex.spaceplus.main.notification;

import com.ralrobex.spaceplus.main.notification.builder.NotificationBuilder;

/**
 * The boost page's handle on the app's resident notification (NotificationCenter2).
 */
public class NotificationController {
    private static final NotificationController INSTANCE = new NotificationController();

    public static NotificationController getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return NotificationCenter2.getInstance().isShowing();
    }

    public void show() {
        NotificationCenter2.getInstance().showNotification(new NotificationBuilder().build());
    }
}
