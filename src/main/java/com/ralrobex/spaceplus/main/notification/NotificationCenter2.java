/*
 * Gives access to the notification manager and owns the resident notification with id 1001 on the
 * low-importance "resident" channel. getManager creates that channel when it is missing, so every
 * post made through it, including the junk reminder and the quick bar that also use newBuilder,
 * finds the channel in place. update reposts a freshly built NotificationBuilder notification only
 * while one with this id is active.
 */
package com.ralrobex.spaceplus.main.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.notification.builder.NotificationBuilder;

/**
 * Posts and refreshes the app's resident notification.
 */
public class NotificationCenter2 {

    public static final int NOTIFICATION_ID = 1001;

    public static final String CHANNEL_ID = "resident";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static NotificationCenter2 instance;

    public static synchronized NotificationCenter2 getInstance() {
        if (instance == null) {
            instance = new NotificationCenter2();
        }
        return instance;
    }

    public NotificationManager getManager() {
        Context context = SpaceApplication.getAppContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked on every call and created only when missing, named after the app and set to low
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(com.ralrobex.battery.virus.android.R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    /** A builder on the resident channel (channels exist from Android 8). */
    public static Notification.Builder newBuilder(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
    }

    public void showNotification(Notification notification) {
        getManager().notify(NOTIFICATION_ID, notification);
    }

    public boolean isShowing() {
        // getActiveNotifications lists this app's notifications still posted, so a cancelled
        // resident notification counts as not showing.
        for (StatusBarNotification sbn : getManager().getActiveNotifications()) {
            if (sbn.getId() == NOTIFICATION_ID) {
                return true;
            }
        }
        return false;
    }

    /** Rebuilds the resident notification with the current figures, if it is showing. */
    public void update() {
        // Checking first keeps a cancelled notification from coming back when the figures change.
        if (isShowing()) {
            showNotification(new NotificationBuilder().build());
        }
    }
}
