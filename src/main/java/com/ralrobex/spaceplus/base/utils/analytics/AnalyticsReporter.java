/*
 * Holds one static timer and an entry source for the deep clean, and sends its background, time
 * and scan events straight to the event reporter. startTimer must run before the time reports mean
 * anything; stopTimer reports once per start and then resets the timer.
 */
package com.ralrobex.spaceplus.base.utils.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.device.EventReporter;

/**
 * Times the deep-clean scan and reports its end, its time and leaving the app meanwhile.
 */
public class AnalyticsReporter {

    /** Where the deep clean was opened from; sent with every report. */
    public static String entrySource;

    /**
     * 0 means no timer is running.
     */
    private static long startTime;

    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }

    /** The app went to the background while the scan ran. */
    public static void onAppBackground() {
        // Sends "0" when startTimer has not run or stopTimer has already reset it.
        report("deep_clean_background", props("time", elapsed()));
    }

    /** The page was left: reports the time since startTimer. */
    public static void stopTimer() {
        // Reports only while a timer runs and then clears it, so a second stop sends nothing.
        if (startTime != 0) {
            report("deep_clean_time", props("time", elapsed()));
            startTime = 0;
        }
    }

    public static void reportScanResult(boolean enabled, long cost, String sizes, long total, String counts) {
        // Properties go out as entry, cost, enabled ("1" or "0"), sizes, total and counts.
        Map<String, String> props = props("cost", String.valueOf(cost));
        props.put("enabled", enabled ? "1" : "0");
        props.put("sizes", sizes);
        props.put("total", String.valueOf(total));
        props.put("counts", counts);
        report("deep_clean_scan", props);
    }

    private static String elapsed() {
        // A start at 1000 read at 4500 gives "3500".
        return String.valueOf(startTime == 0 ? 0 : System.currentTimeMillis() - startTime);
    }

    private static Map<String, String> props(String key, String value) {
        Map<String, String> props = new LinkedHashMap<String, String>();
        // Entry comes first and is null until entrySource is set.
        props.put("entry", entrySource);
        props.put(key, value);
        return props;
    }

    private static void report(String name, Map<String, String> props) {
        EventReporter.reportEvent(name, props);
    }
}
