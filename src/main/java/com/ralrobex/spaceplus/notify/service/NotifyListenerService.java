/*
 * Intercepts other apps' notifications while interception is on. Each clearable notification from
 * another package becomes a NotifyEntity with its package, title, text and content intent. The
 * notification is then removed from the status bar, stored in the NotifyDataManager singleton and
 * published as "notifyInterEvent" on the default NotificationCenter. When the system binds this
 * listener, the manager's blocked flag is set to false; when it unbinds, the flag is set to true.
 */
package com.ralrobex.spaceplus.notify.service;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ralrobex.spaceplus.notify.data.NotifyDataManager;
import com.ralrobex.spaceplus.notify.data.model.NotifyEntity;
import com.tcl.framework.notification.NotificationCenter;

/**
 * The app's notification listener: cancels the clearable notifications of other apps, stores
 * them in NotifyDataManager and posts "notifyInterEvent".
 */
public class NotifyListenerService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        NotifyDataManager.getInstance().setSwitchBlocked(false);
    }

    @Override
    public void onListenerDisconnected() {
        NotifyDataManager.getInstance().setSwitchBlocked(true);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotifyDataManager manager = NotifyDataManager.getInstance();
        // These are left alone in the status bar: everything while the switch is disabled,
        // non-clearable notifications such as ongoing ones, and this app's own notifications.
        if (manager.isSwitchDisabled() || !sbn.isClearable()
                || getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        Notification n = sbn.getNotification();
        NotifyEntity entity = new NotifyEntity();
        entity.packageName = sbn.getPackageName();
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        entity.title = title == null ? "" : title.toString();
        entity.text = text == null ? "" : text.toString();
        entity.pendingIntent = n.contentIntent;
        cancelNotification(sbn.getKey());
        manager.addNotify(entity);
        NotificationCenter.defaultCenter().publish("notifyInterEvent", entity);
    }
}
