/*
 * Builds, on each call, a new ongoing notification on the resident channel whose text carries the
 * current MemoryUtils percentage and whose tap opens MainActivity in a new task.
 */
package com.ralrobex.spaceplus.main.notification.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.memory.MemoryUtils;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.notification.NotificationCenter2;

/**
 * Builds the app's resident notification: the memory in use, a tap opens the home screen.
 */
public class NotificationBuilder {

    public Notification build() {
        Context context = SpaceApplication.getAppContext();
        int used = MemoryUtils.getPercent();
        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 without an update flag reuses any matching PendingIntent; the intent
        // carries no extras, so nothing stale can be kept.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Ongoing means the user cannot swipe it away; it goes away when id 1001 is cancelled, as
        // NotificationController.cancel does.
        return NotificationCenter2.newBuilder(context)
                .setSmallIcon(R.drawable.notify_small_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notify_memory_used, used))
                .setContentIntent(pi)
                .setOngoing(true)
                .build();
    }
}
