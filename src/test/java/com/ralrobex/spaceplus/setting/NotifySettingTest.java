/*
 * Checks NotifySettingActivity and the reminders it controls. The notify-bar switch is stored in
 * the SettingsStore singleton and takes down or brings back the resident NotificationCenter2
 * notification. The interval and threshold pickers store their choices and show them on the next
 * start. The daily alarm starts a junk scan and posts the JunkReminderReceiver notification only
 * when the junk exceeds the threshold and the interval has passed since the last reminder.
 */
package com.ralrobex.spaceplus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.prefs.SettingsStore;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanEngineListener;
import com.ralrobex.spaceplus.junk.cleanmgr.JunkCleanEngine;
import com.ralrobex.spaceplus.junk.engine.junk.JunkScanConfig;
import com.ralrobex.spaceplus.main.notification.JunkReminderReceiver;
import com.ralrobex.spaceplus.main.notification.NotificationCenter2;
import com.ralrobex.spaceplus.setting.notifysetting.NotifySettingActivity;
import com.ralrobex.spaceplus.util.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class NotifySettingTest {

    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker dialog's content view holds a single ListView; the click passes no view and
        // uses the row number as its id.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, row, row);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchAndPickersAreStoredAndShownAgain() {
        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        // Compares against the value stored before the click, so the check holds whatever state an
        // earlier test left.
        boolean on = SettingsStore.getInstance().isNotifyBarEnabled();
        activity.findViewById(R.id.j2).performClick();
        assertEquals(!on, SettingsStore.getInstance().isNotifyBarEnabled());

        activity.findViewById(R.id.iw).performClick();
        // Row 0 of the interval picker and row 3 of the threshold picker give the "Every 1 days"
        // and "Over 500 MB of junk" texts checked after the restart.
        pick(0);
        activity.findViewById(R.id.iy).performClick();
        pick(3);
        activity.finish();

        activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        assertEquals("Every 1 days", ((TextView) activity.findViewById(R.id.ix)).getText().toString());
        assertEquals("Over 500 MB of junk", ((TextView) activity.findViewById(R.id.iz)).getText().toString());
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void switchTakesTheResidentNotificationDownAndKeepsItDownUntilTurnedOn() {
        // With the switch on, starting BoostActivity posts the resident notification.
        SettingsStore.getInstance().setNotifyBarEnabled(true);
        Robolectric.buildActivity(BoostActivity.class).setup();
        assertNotNull(shadowOf(nm).getNotification(NotificationCenter2.NOTIFICATION_ID));
        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        activity.findViewById(R.id.j2).performClick();
        assertNull(shadowOf(nm).getNotification(NotificationCenter2.NOTIFICATION_ID));
        // While the switch is off, starting BoostActivity again does not bring the notification
        // back; turning the switch on posts it at once.
        Robolectric.buildActivity(BoostActivity.class).setup();
        assertNull(shadowOf(nm).getNotification(NotificationCenter2.NOTIFICATION_ID));
        activity.findViewById(R.id.j2).performClick();
        assertNotNull(shadowOf(nm).getNotification(NotificationCenter2.NOTIFICATION_ID));
    }

    /** Fires the daily alarm that the app set when it started and lets a scan that it starts end. */
    private void fireAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The next scheduled alarm must repeat once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        boolean[] ended = {false};
        JunkScanConfig watch = new JunkScanConfig();
        watch.callback = new CleanEngineListener() {
            @Override
            public void onScanEnded() {
                ended[0] = true;
            }
        };
        // Added before the alarm fires so the end of the scan it starts is not missed, and removed
        // afterwards so later scans do not report to this listener.
        JunkCleanEngine.getInstance().addScanConfig(watch);
        alarm.operation.send();
        // Waits up to 100 × (idle plus 10 ms) for the scan to end; the method returns even if it
        // never ends, and the assertions that follow decide the result.
        for (int i = 0; i < 100 && !ended[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        JunkCleanEngine.getInstance().removeScanConfig(watch);
    }

    @Test
    public void dailyAlarmRemindsOfJunkOverTheThresholdOnceAnInterval() throws Exception {
        SettingsStore settings = SettingsStore.getInstance();
        settings.setNotifyBarEnabled(true);
        settings.setNotifyInterval(5);
        settings.setNotifyThreshold(300);
        // A last reminder at time 0 means the interval has always elapsed.
        settings.setLastReminder(0);
        File junk = new File(Environment.getExternalStorageDirectory(), "Android/data/com.gone.app/files/a.log");
        junk.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(junk, "rw")) {
            // setLength creates a 200 MB junk file (200 × 2^20 bytes) without writing its bytes.
            raf.setLength(200L << 20);
        }
        fireAlarm();
        // 200 MB is under the threshold of 300, so no reminder; at a threshold of 100 a reminder
        // is posted showing the formatted 200 MB.
        assertNull(shadowOf(nm).getNotification(JunkReminderReceiver.NOTIFICATION_ID));

        settings.setNotifyThreshold(100);
        fireAlarm();
        Notification reminder = shadowOf(nm).getNotification(JunkReminderReceiver.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.notify_junk_reminder, SizeFormatter.formatSize(200L << 20)),
                shadowOf(reminder).getContentText().toString());
        // The reminder opens the permission screen, since storage access has not been granted in
        // this test.
        reminder.contentIntent.send();
        assertEquals(PermissionRequestActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clears the reminder so the next checks only see newly posted ones.
        nm.cancelAll();
        // With a 5-day interval, a reminder 4 days ago blocks a new one, while one at least 5 days
        // ago allows it.
        settings.setLastReminder(System.currentTimeMillis() - 4 * AlarmManager.INTERVAL_DAY);
        fireAlarm();
        assertNull(shadowOf(nm).getNotification(JunkReminderReceiver.NOTIFICATION_ID));
        settings.setLastReminder(System.currentTimeMillis() - 5 * AlarmManager.INTERVAL_DAY);
        fireAlarm();
        assertNotNull(shadowOf(nm).getNotification(JunkReminderReceiver.NOTIFICATION_ID));
    }
}
