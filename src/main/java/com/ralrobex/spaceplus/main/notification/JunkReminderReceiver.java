/*
 * Runs the junk reminder: schedule registers a daily inexact alarm aimed at this receiver, and
 * each firing checks the notification-bar setting and the time since the last reminder before
 * starting a scan through the shared JunkCleanEngine. The result arrives in a callback, which
 * unregisters itself, compares the found size with the threshold and posts the reminder, updating
 * the last-reminder time only when it posts. goAsync keeps the broadcast open until that callback
 * calls finish.
 */
package com.ralrobex.spaceplus.main.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.prefs.SettingsStore;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanEngineListener;
import com.ralrobex.spaceplus.junk.cleanmgr.EngineStartMode;
import com.ralrobex.spaceplus.junk.cleanmgr.JunkCleanEngine;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.junk.JunkScanConfig;
import com.ralrobex.spaceplus.main.notification.config.NotifyIntervalConfig;
import com.ralrobex.spaceplus.main.notification.config.NotifyThresholdConfig;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.List;

/**
 * The daily alarm's receiver: while the notification bar is on and the reminder interval has
 * passed since the last reminder, scans for junk as the junk screen does and, when the junk
 * reaches the threshold, posts a reminder with its size that opens the junk screen.
 */
public class JunkReminderReceiver extends BroadcastReceiver {

    /**
     * Kept apart from the resident id 1001 and the quick-bar id 1002 so the reminder never
     * replaces those notifications.
     */
    public static final int NOTIFICATION_ID = 1003;

    /** Sets the daily inexact alarm; the app does this when it starts. */
    public static void schedule(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same plain intent give an equal PendingIntent on each call, so
        // calling schedule again replaces the alarm instead of adding a second one.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, JunkReminderReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
        // RTC does not wake the device; the first firing comes about one day after scheduling,
        // then roughly daily.
        am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarm);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final SettingsStore settings = SettingsStore.getInstance();
        // The setting is in days: the default 5 gives 5 × 86,400,000 = 432,000,000 ms.
        long interval = NotifyIntervalConfig.getInstance().getValue() * AlarmManager.INTERVAL_DAY;
        if (!settings.isNotifyBarEnabled() || System.currentTimeMillis() - settings.getLastReminder() < interval) {
            return;
        }
        // The application context outlives this receiver call, so the callback can still use it
        // when the scan ends.
        final Context app = context.getApplicationContext();
        // goAsync lets onReceive return while the scan runs; result.finish in the callback ends
        // the broadcast.
        final PendingResult result = goAsync();
        final JunkCleanEngine engine = JunkCleanEngine.getInstance();
        final JunkScanConfig config = new JunkScanConfig();
        config.callback = new CleanEngineListener() {
            @Override
            public void onScanFinished(boolean ok, List<JunkChildItem> found, long totalOrigin, long readed,
                                       long needIgnore, long totalReaded) {
                // Unregistering first keeps this listener from receiving the results of later
                // scans started elsewhere.
                engine.removeScanConfig(config);
                // The threshold is in megabytes: the default 300 becomes 300 × 1024 × 1024 =
                // 314,572,800 bytes. Below it nothing is posted and the last-reminder time stays
                // as it was, so the next daily alarm scans again.
                if (totalOrigin >= NotifyThresholdConfig.getInstance().getValue() * 1024L * 1024L) {
                    settings.setLastReminder(System.currentTimeMillis());
                    post(app, totalOrigin);
                }
                result.finish();
            }
        };
        engine.addScanConfig(config);
        engine.startScan(EngineStartMode.MODE_NORMAL);
    }

    private static void post(Context context, long size) {
        // NEW_TASK is needed because the screen is started from a notification, outside any
        // activity.
        Intent open = JunkActivity.entryIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id as request code with UPDATE_CURRENT keeps one PendingIntent for the
        // reminder, refreshed with the newest intent.
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = NotificationCenter2.newBuilder(context)
                .setSmallIcon(R.drawable.notify_small_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notify_junk_reminder, SizeFormatter.formatSize(size)))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        // Posted through NotificationCenter2.getManager, which first ensures that the resident
        // channel used by newBuilder exists on Android 8 and up.
        NotificationCenter2.getInstance().getManager().notify(NOTIFICATION_ID, notification);
    }
}
