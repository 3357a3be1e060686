package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

import java.util.Collections;
import java.util.Map;

/**
 * The app was started from an entry.
 */
public class StartEvent extends AnalyticsEvent {

    private final String entry;

    public StartEvent(String entry) {
        this.entry = entry;
    }

    @Override
    public String getName() {
        return "start";
    }

    @Override
    public Map<String, String> getProperties() {
        return Collections.singletonMap("entry", entry);
    }
}
