/*
 * Hands events to the event reporter under their own name and properties, or under the fixed name
 * "log" for ready-made maps.
 */
package com.ralrobex.spaceplus.base.utils.analytics;

import java.util.Map;

import app.device.EventReporter;

/**
 * Hands every event of the app to the analytics client.
 */
public class AnalyticsTracker {

    /**
     * Created when the class loads and shared.
     */
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void report(AnalyticsEvent event) {
        // Asks the event for its name and properties at send time, so subclasses that build their
        // map then are read fresh.
        EventReporter.reportEvent(event.getName(), event.getProperties());
    }

    public void track(AnalyticsEvent event) {
        // The same as report.
        report(event);
    }

    /** Sends a labelled event built by AnalyticsLogger. */
    public void send(Map<String, String> event) {
        // Every map is sent under the name "log".
        EventReporter.reportEvent("log", event);
    }
}
