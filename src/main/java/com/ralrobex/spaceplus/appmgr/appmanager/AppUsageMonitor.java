/*
 * Keeps a plain text log of app opens in the app's files directory. syncOpens reads foreground
 * events from UsageStatsManager, starting at a time kept in the app_usage preferences, and appends
 * them to the log. readRecords parses the file back into records. The receiver returned by
 * register rewrites the file without a removed package. The static methods share one class lock,
 * so an append, a read and a rewrite never interleave on the file.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Records app opens (one line "package time" each, in the app's files) from the system's usage
 * events, and forgets the opens of apps that are removed while a screen registers it.
 */
public class AppUsageMonitor {
    private static final String FILE = "app_used";
    private static AppUsageMonitor instance;

    public static synchronized AppUsageMonitor getInstance() {
        if (instance == null) {
            instance = new AppUsageMonitor();
        }
        return instance;
    }

    public BroadcastReceiver register(Context ctx) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // EXTRA_REPLACING marks the removal half of an app update; the app stays
                // installed, so its opens are kept.
                if (intent.getData() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    forget(c, intent.getData().getSchemeSpecificPart());
                }
            }
        };
        return AppManagerHub.listen(ctx, receiver, Intent.ACTION_PACKAGE_REMOVED);
    }

    /** Nothing is held: the screens unregister the receiver themselves. */
    public void release() {
    }

    /**
     * Appends the app opens the system logged since the last sync: each move of another app to
     * the foreground.
     */
    public static synchronized void syncOpens(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_usage", Context.MODE_PRIVATE);
        // This is 0 on the first sync, so the first query asks for every event the system still
        // holds.
        long from = prefs.getLong("last_sync", 0);
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return;
        }
        UsageEvents events = usm.queryEvents(from, now);
        UsageEvents.Event event = new UsageEvents.Event();
        // Only a change of foreground package counts as an open: events A, A, B, A give the lines
        // A, B, A. last starts as null on each sync, so the first open of a sync is written even
        // if the previous sync ended on the same package.
        String last = null;
        StringBuilder lines = new StringBuilder();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                    && !event.getPackageName().equals(last)) {
                last = event.getPackageName();
                lines.append(last).append(' ').append(event.getTimeStamp()).append('\n');
            }
        }
        write(context, lines.toString(), true);
        // The end time is stored only after the append, so the next sync queries from where this
        // one stopped.
        prefs.edit().putLong("last_sync", now).apply();
    }

    public static synchronized List<AppUsedInfoRecord> readRecords(Context context) {
        List<AppUsedInfoRecord> records = new ArrayList<AppUsedInfoRecord>();
        File file = new File(context.getFilesDir(), FILE);
        if (!file.exists()) {
            return records;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The last space splits each line, so "com.a 42" gives package com.a and time 42.
                // Lines with no space, or with only a leading space, are skipped.
                int space = line.lastIndexOf(' ');
                if (space > 0) {
                    records.add(new AppUsedInfoRecord(line.substring(0, space),
                            Long.parseLong(line.substring(space + 1))));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // keep what was read
        }
        return records;
    }

    /**
     * Reads all records, writes back every one except the package's, and overwrites the file. A
     * package with no records leaves the content as it was.
     */
    static synchronized void forget(Context context, String pkg) {
        StringBuilder lines = new StringBuilder();
        for (AppUsedInfoRecord record : readRecords(context)) {
            if (!record.getPackageName().equals(pkg)) {
                lines.append(record.getPackageName()).append(' ').append(record.getOpenTime()).append('\n');
            }
        }
        write(context, lines.toString(), false);
    }

    private static void write(Context context, String text, boolean append) {
        // With append true the text is added to the end; with false the whole file is replaced.
        // The file is created if absent.
        try (Writer writer = new FileWriter(new File(context.getFilesDir(), FILE), append)) {
            writer.write(text);
        } catch (IOException e) {
            // nothing recorded
        }
    }
}
