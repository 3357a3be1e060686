/*
 * Builds events as maps holding one "label" entry and hands them to the AnalyticsTracker
 * singleton; eventKey and sendEvent only forward to buildEvent and logEvent.
 */
package com.ralrobex.spaceplus.util.analytics;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Labelled events: built here, sent through the tracker.
 */
public class AnalyticsLogger {

    public static Map<String, String> buildEvent(String label) {
        // A new map is made per call, so callers may add further entries before sending.
        Map<String, String> event = new HashMap<String, String>();
        event.put("label", label);
        return event;
    }

    public static Map<String, String> eventKey(String label) {
        return buildEvent(label);
    }

    public static void logEvent(Map<String, String> event) {
        AnalyticsTracker.getInstance().send(event);
    }

    public static void sendEvent(Map<String, String> event) {
        logEvent(event);
    }
}
